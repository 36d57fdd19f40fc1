package cn.com.pelrara.publicinspect;

/**
 * Hook run when a page has been created (InfoPersonalFragment.onCreate). The app registers no
 * work for it, so it does nothing.
 */
public final class PageHooks {

	private PageHooks() {
	}

	public static void afterCreate() {
	}
}

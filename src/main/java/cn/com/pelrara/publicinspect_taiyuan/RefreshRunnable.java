/*
 * Runnable that calls fillNavbar on the given MainActivity when run.
 */
package cn.com.pelrara.publicinspect_taiyuan;

/**
 * 重新填充导航栏
 */
final class RefreshRunnable implements Runnable {

	final MainActivity activity;

	RefreshRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fillNavbar();
	}

}

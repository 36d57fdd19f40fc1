/*
 * Copies the right guide image's current width into the login activity before each draw pass.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.view.ViewTreeObserver;

class GuideWidthListener implements ViewTreeObserver.OnPreDrawListener {
    LoginActivity activity;

	@Override
	public boolean onPreDraw()
	{
		activity.guideWidth = activity.guideImageViewRight.getWidth();
		return true;
	}
}

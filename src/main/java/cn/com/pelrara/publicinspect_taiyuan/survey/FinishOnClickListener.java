/*
 * Closes the survey list screen by finishing the activity held in its field when the view is
 * clicked.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.view.View;

/**
 * 点击后关闭调查表列表界面
 */
class FinishOnClickListener implements View.OnClickListener{
	
	MySurVeyActivity activity;
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

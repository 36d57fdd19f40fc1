/*
 * Runnable posted by CreditHisLoadTask.onPreExecute that makes the activity's progress view
 * visible before the history query runs.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.view.View;

final class CreditHisShowProgress implements Runnable {
	final CreditHisLoadTask task;

	CreditHisShowProgress(CreditHisLoadTask creditHisLoadTask) {
		task = creditHisLoadTask;
	}

	final public void run() {
		task.activity.progressView.setVisibility(View.VISIBLE);
	}
}

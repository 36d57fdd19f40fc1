package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.view.View;

final class CreditExchangedShowProgress implements Runnable {
	final CreditExchangedLoadTask task;

	CreditExchangedShowProgress(CreditExchangedLoadTask task) {
		this.task = task;
	}

	final public void run() {
		// This is posted through the activity handler before the query starts.
		task.activity.progressView.setVisibility(View.VISIBLE);
	}
}

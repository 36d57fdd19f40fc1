package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

final class CreditExchangedShowProgress implements Runnable {
	final CreditExchangedLoadTask task;

	CreditExchangedShowProgress(CreditExchangedLoadTask task) {
		this.task = task;
	}

	final public void run() {
		// 0 is View.VISIBLE. This is posted through the activity handler before the query starts.
		task.activity.progressView.setVisibility(0);
	}
}

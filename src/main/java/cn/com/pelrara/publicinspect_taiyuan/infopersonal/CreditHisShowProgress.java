package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

final class CreditHisShowProgress implements Runnable {
	final CreditHisLoadTask task;

	CreditHisShowProgress(CreditHisLoadTask creditHisLoadTask) {
		task = creditHisLoadTask;
	}

	final public void run() {
		task.activity.progressView.setVisibility(0);
	}
}

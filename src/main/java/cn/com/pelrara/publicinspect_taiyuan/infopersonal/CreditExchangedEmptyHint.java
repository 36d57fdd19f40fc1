/*
 * Hides the progress view after the exchange-record load. When the activity holds no records, it
 * shows the empty-hint text with one of two messages, chosen by the DAO's total count.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.view.View;

final class CreditExchangedEmptyHint implements Runnable {
	final CreditExchangedLoadTask task;

	CreditExchangedEmptyHint(CreditExchangedLoadTask task) {
		this.task = task;
	}

	/**
	 * Runs on the handler after a load.
	 */
	final public void run() {
		task.activity.progressView.setVisibility(View.GONE);
		if (task.activity.exchangedList == null
				|| task.activity.exchangedList.size() <= 0) {
			// A count of exactly 0 selects the first message. Any other count with an empty list
			// selects the second, which is the same text CreditHisEmptyHint shows in that case.
			if (CreditDelDao.totalCount == 0) {
				task.activity.emptyHintText
						.setText("\u60a8\u5f53\u524d\u6ca1\u6709\u5151\u6362\u8bb0\u5f55\u3002");
				task.activity.emptyHintText.setVisibility(View.VISIBLE);
			} else {
				task.activity.emptyHintText
						.setText("\u6570\u636e\u52a0\u8f7d\u5931\u8d25...");
				task.activity.emptyHintText.setVisibility(View.VISIBLE);
			}
		}
	}
}

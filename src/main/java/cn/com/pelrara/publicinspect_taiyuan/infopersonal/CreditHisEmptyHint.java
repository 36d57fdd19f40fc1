/*
 * Hides the progress view once the points-history load ends. When no history rows are held, it
 * shows the empty-hint text: one message when CreditAddDao.totalCount is 0, and for any other
 * count the fallback text that CreditExchangedEmptyHint also uses.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.view.View;

final class CreditHisEmptyHint implements Runnable {
	final CreditHisLoadTask task;

	CreditHisEmptyHint(CreditHisLoadTask task) {
		this.task = task;
	}

	final public void run() {
		// The hint shows only when historyList is null or empty.
		task.activity.progressView.setVisibility(View.GONE);
		if (task.activity.historyList == null
				|| task.activity.historyList.size() <= 0) {
			if (CreditAddDao.totalCount == 0) {
				task.activity.emptyHintText
						.setText("\u60a8\u5f53\u524d\u6ca1\u6709\u79ef\u5206\u8bb0\u5f55\u3002");
				task.activity.emptyHintText.setVisibility(View.VISIBLE);
			} else {
				task.activity.emptyHintText
						.setText("\u6570\u636e\u52a0\u8f7d\u5931\u8d25...");
				task.activity.emptyHintText.setVisibility(View.VISIBLE);
			}
		}
	}
}

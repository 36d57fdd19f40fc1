/*
 * Confirms a 5-unit exchange. It closes the dialog and runs a new CreditExchangeTask with the
 * current rule code, amount 5, cost points * 5 (500 when points is 100), and the activity's phone.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class Exchange5Listener implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity activity;

	Exchange5Listener(CreditHuaFeiActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int j) {
		dialogInterface.dismiss();
		// Cancels, with interruption, a prior refreshTask that is not already cancelled, then
		// replaces it. The new task reads rateHelper, which must already hold a rule.
		if (activity.refreshTask != null
				&& !activity.refreshTask.isCancelled()) {
			activity.refreshTask.cancel(true);
			activity.refreshTask = null;
			activity.refreshTask = new CreditExchangeTask(
					activity, activity.rateHelper.getCode(), 5,
					activity.rateHelper.getPoints() * 5,
					activity.phone);
			activity.refreshTask.execute();
		} else {
			activity.refreshTask = new CreditExchangeTask(
					activity, activity.rateHelper.getCode(), 5,
					activity.rateHelper.getPoints() * 5,
					activity.phone);
			activity.refreshTask.execute();
		}
	}
}

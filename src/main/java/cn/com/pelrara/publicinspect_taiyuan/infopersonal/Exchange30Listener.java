/*
 * Confirms a 30-unit exchange. It dismisses the dialog and starts a CreditExchangeTask with the
 * current rule code, amount 30, cost points * 30 (3000 when points is 100), and the activity's
 * phone.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class Exchange30Listener implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity activity;

	Exchange30Listener(CreditHuaFeiActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int j) {
		dialogInterface.dismiss();
		// Cancels a previous task that is not yet cancelled, interrupting it, before storing the
		// replacement. Both branches require rateHelper to hold a rule already.
		if (activity.refreshTask != null
				&& !activity.refreshTask.isCancelled()) {
			activity.refreshTask.cancel(true);
			activity.refreshTask = null;
			activity.refreshTask = new CreditExchangeTask(
					activity, activity.rateHelper.getCode(), 30,
					activity.rateHelper.getPoints() * 30,
					activity.phone);
			activity.refreshTask.execute();
		} else {
			activity.refreshTask = new CreditExchangeTask(
					activity, activity.rateHelper.getCode(), 30,
					activity.rateHelper.getPoints() * 30,
					activity.phone);
			activity.refreshTask.execute();
		}
	}
}

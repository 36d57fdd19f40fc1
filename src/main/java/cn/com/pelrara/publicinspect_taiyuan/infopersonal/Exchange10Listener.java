/*
 * Confirms a 10-unit exchange. After closing the dialog it runs a CreditExchangeTask with the rule
 * code, amount 10, a cost of ten times the rule's points, and the activity's phone, storing it in
 * refreshTask.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class Exchange10Listener implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity activity;

	Exchange10Listener(CreditHuaFeiActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		// A task not yet cancelled is cancelled with interruption first. Both branches build a
		// fresh task because an AsyncTask instance runs only once, and both need rateHelper set by
		// CreditRuleLoadTask.
		if (activity.refreshTask != null
				&& !activity.refreshTask.isCancelled()) {
			activity.refreshTask.cancel(true);
			activity.refreshTask = null;
			activity.refreshTask = new CreditExchangeTask(
					activity, activity.rateHelper.getCode(), 10,
					activity.rateHelper.getPoints() * 10,
					activity.phone);
			activity.refreshTask.execute();
		} else {
			activity.refreshTask = new CreditExchangeTask(
					activity, activity.rateHelper.getCode(), 10,
					activity.rateHelper.getPoints() * 10,
					activity.phone);
			activity.refreshTask.execute();
		}
	}
}

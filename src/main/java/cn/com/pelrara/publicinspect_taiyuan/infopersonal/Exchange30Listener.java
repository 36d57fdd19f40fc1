package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class Exchange30Listener implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity$2 dialog;

	Exchange30Listener(CreditHuaFeiActivity$2 dialog) {
		this.dialog = dialog;
	}

	/**
	 * Cancels any live refreshTask with interrupt, then starts an exchange of 30 costing 30 × rule
	 * points, e.g. 3000 at 100. Requires rateHelper.
	 */
	public final void onClick(DialogInterface dialogInterface, int j) {
		dialogInterface.dismiss();
		if (dialog.activity.refreshTask != null
				&& !dialog.activity.refreshTask.isCancelled()) {
			dialog.activity.refreshTask.cancel(true);
			dialog.activity.refreshTask = null;
			dialog.activity.refreshTask = new CreditExchangeTask(
					dialog.activity, dialog.activity.rateHelper.getCode(), 30,
					dialog.activity.rateHelper.getPoints() * 30,
					dialog.activity.phone);
			dialog.activity.refreshTask.execute();
		} else {
			dialog.activity.refreshTask = new CreditExchangeTask(
					dialog.activity, dialog.activity.rateHelper.getCode(), 30,
					dialog.activity.rateHelper.getPoints() * 30,
					dialog.activity.phone);
			dialog.activity.refreshTask.execute();
		}
	}
}

package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class Exchange10Listener implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity$2 dialog;

	Exchange10Listener(CreditHuaFeiActivity$2 dialog) {
		this.dialog = dialog;
	}

	/**
	 * Cancels any live refreshTask with interrupt, then starts an exchange of 10 costing 10 × rule
	 * points, e.g. 1000 at 100. Requires rateHelper.
	 */
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		if (dialog.activity.refreshTask != null
				&& !dialog.activity.refreshTask.isCancelled()) {
			dialog.activity.refreshTask.cancel(true);
			dialog.activity.refreshTask = null;
			dialog.activity.refreshTask = new CreditExchangeTask(
					dialog.activity, dialog.activity.rateHelper.getCode(), 10,
					dialog.activity.rateHelper.getPoints() * 10,
					dialog.activity.phone);
			dialog.activity.refreshTask.execute();
		} else {
			dialog.activity.refreshTask = new CreditExchangeTask(
					dialog.activity, dialog.activity.rateHelper.getCode(), 10,
					dialog.activity.rateHelper.getPoints() * 10,
					dialog.activity.phone);
			dialog.activity.refreshTask.execute();
		}
	}
}

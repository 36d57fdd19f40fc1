package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class Exchange5Listener implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity$2 dialog;

	Exchange5Listener(CreditHuaFeiActivity$2 dialog) {
		this.dialog = dialog;
	}

	/**
	 * Cancels any live refreshTask with interrupt, then starts an exchange of 5 costing 5 × rule
	 * points, e.g. 500 at 100. Requires rateHelper.
	 */
	public final void onClick(DialogInterface dialogInterface, int j) {
		dialogInterface.dismiss();
		if (dialog.activity.refreshTask != null
				&& !dialog.activity.refreshTask.isCancelled()) {
			dialog.activity.refreshTask.cancel(true);
			dialog.activity.refreshTask = null;
			dialog.activity.refreshTask = new CreditExchangeTask(
					dialog.activity, dialog.activity.rateHelper.getCode(), 5,
					dialog.activity.rateHelper.getPoints() * 5,
					dialog.activity.phone);
			dialog.activity.refreshTask.execute();
		} else {
			dialog.activity.refreshTask = new CreditExchangeTask(
					dialog.activity, dialog.activity.rateHelper.getCode(), 5,
					dialog.activity.rateHelper.getPoints() * 5,
					dialog.activity.phone);
			dialog.activity.refreshTask.execute();
		}
	}
}

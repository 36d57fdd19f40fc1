package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class CreditHuaFeiDismissListener1 implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity$2 dialog;

	CreditHuaFeiDismissListener1(CreditHuaFeiActivity$2 d) {
		dialog = d;
	}

	/**
	 * Negative choice: closes the dialog and starts no exchange task.
	 */
	public final void onClick(DialogInterface dialogInterface, int j) {
		dialogInterface.dismiss();
	}
}

/*
 * Closes the CreditHuaFeiActivity dialog it is attached to; no other state changes, and the button
 * index is ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

final class CreditHuaFeiDismissListener3 implements DialogInterface.OnClickListener {
	final CreditHuaFeiActivity activity;

	CreditHuaFeiDismissListener3(CreditHuaFeiActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}

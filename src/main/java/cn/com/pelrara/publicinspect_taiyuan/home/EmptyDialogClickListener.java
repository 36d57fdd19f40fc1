/*
 * Dialog click listener whose onClick does nothing, so a click has no effect beyond the dialog's
 * own handling.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final ChooseCityActivity activity;

	EmptyDialogClickListener(ChooseCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Dialog button handler that only closes the dialog; the stored activity reference is not read
 * here.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final CheckTaskActivity activity;

	DismissDialogListener(final CheckTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}

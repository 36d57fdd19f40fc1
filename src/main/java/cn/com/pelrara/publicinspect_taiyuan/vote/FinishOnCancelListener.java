/*
 * Dialog cancel handler that calls keepDialog with true, dismisses the dialog and finishes the
 * activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener
{
	final VoteActivity activity;
	private int        clickCount;

	FinishOnCancelListener(VoteActivity activity)
	{
		this.activity = activity;
		this.clickCount = 0;
	}

	public final void onCancel(DialogInterface dialog)
	{
		VoteActivity.keepDialog(dialog, true);
		dialog.dismiss();
		this.activity.finish();
	}
}

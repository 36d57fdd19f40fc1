/*
 * Dialog button handler that calls keepDialog with true, dismisses the dialog and finishes the
 * activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener
{
	final VoteActivity activity;
	private int        clickCount;

	DismissFinishListener(VoteActivity activity)
	{
		this.activity = activity;
		this.clickCount = 0;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.clickCount++;
		VoteActivity.keepDialog(dialog, true);
		dialog.dismiss();
		this.activity.finish();
	}
}

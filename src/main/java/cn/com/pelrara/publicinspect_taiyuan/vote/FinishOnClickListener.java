/*
 * Dialog button handler that only finishes the activity, leaving the dialog itself alone.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener
{
	final VoteActivity activity;

	FinishOnClickListener(VoteActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.finish();
	}
}

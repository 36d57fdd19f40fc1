/*
 * Loads the vote through the activity and then reports the outcome to the static handler as a
 * message code in arg1.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.annotation.SuppressLint;
import android.os.Message;

final class LoadVoteRunnable implements Runnable
{
	final VoteActivity activity;

	LoadVoteRunnable(VoteActivity activity)
	{
		this.activity = activity;
	}

	@SuppressLint("HandlerLeak")
	public final void run()
	{
		this.activity.loadVote();
		Message message = new Message();
		// loadState 1 maps to arg1 1, 0 maps to 5, and any other value maps to 6.
		if (this.activity.loadState == 1)
		{
			message.arg1 = 1;
		}
		else if (this.activity.loadState == 0)
		{
			message.arg1 = 5;
		}else{
			message.arg1 = 6;
		}

		VoteActivity.handler.sendMessage(message);
	}
}

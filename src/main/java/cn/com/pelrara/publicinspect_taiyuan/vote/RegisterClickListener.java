/*
 * Handles the register dialog's confirm button. It reads and trims the name and phone fields, then
 * validates them, showing a message and leaving keepDialog at false if either fails. On success it
 * stores the phone on the activity, tells the handler to show the registering state and starts
 * RegisterUserThread.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect_taiyuan.R;

final class RegisterClickListener implements DialogInterface.OnClickListener
{
	final VoteActivity activity;
	final View         view;

	RegisterClickListener(VoteActivity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// keepDialog is called with false first, and with true only after both checks pass.
		VoteActivity.keepDialog(dialog, false);
		String name = ((TextView)this.view.findViewById(R.id.vote_person_name)).getText().toString().trim();
		String tel = ((TextView)this.view.findViewById(R.id.vote_person_tel)).getText().toString().trim();
		if (name == null || name.equals(""))
		{
			this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
		}
		else if (tel == null || tel.equals("") || !PhoneValidator.isValid(tel))
		{
			this.activity.showMessage("\u5bf9\u4e0d\u8d77\uff0c\u7535\u8bdd\u53f7\u7801\u4e0d\u5408\u6cd5");
		}
		else
		{
			VoteActivity.keepDialog(dialog, true);
			// The phone is stored before the handler message, because SubmitVoteRunnable later
			// reads activity.phone as the voter.
			this.activity.phone = tel;
			Message message = new Message();
			// arg1 2 makes VoteHandler call showRegistering.
			message.arg1 = 2;
			VoteActivity.handler.sendMessage(message);
			(new RegisterUserThread(this, " regester new user", name, tel)).start();
		}
	}
}

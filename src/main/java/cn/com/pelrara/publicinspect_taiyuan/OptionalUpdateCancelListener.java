/*
 * Handles the cancel button of an optional update: it dismisses the dialog and continues login by
 * requesting city information, leaving the update for later.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

final class OptionalUpdateCancelListener implements
		DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;
	/**
	 * @param receiver
	 */
	OptionalUpdateCancelListener( LoginBroadcastReceiver receiver )
	{
		this.receiver = receiver;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		// 选择以后更新
		dialog.dismiss();
		this.receiver.activity.requestCityInfo();
		
	}
}

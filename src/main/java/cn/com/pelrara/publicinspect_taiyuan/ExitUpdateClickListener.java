/*
 * Handles the exit button of the forced-update dialog: it stops the update service, then quits
 * through the login activity, so no download keeps running after a required update is declined.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;

final class ExitUpdateClickListener implements DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;
	/**
	 * @param receiver
	 */
	ExitUpdateClickListener( LoginBroadcastReceiver receiver )
	{
		this.receiver = receiver;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		Intent intentStopService = new Intent( this.receiver.activity, UpdateService.class );
		this.receiver.activity.stopService( intentStopService );
		// 强制更新退出程序
		this.receiver.activity.exitApp();
	}
}

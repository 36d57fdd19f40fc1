/*
 * Serves the update dialog when no forceUpdate extra is sent: cancel dismisses the dialog and
 * continues login by requesting city info.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;
	/**
	 * @param receiver
	 */
	UpdateCancelListener( LoginBroadcastReceiver receiver )
	{
		this.receiver = receiver;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		// 跳过更新版本-->>登录
		dialog.dismiss();
		this.receiver.activity.requestCityInfo();
	
	}
}

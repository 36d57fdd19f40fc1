/*
 * Dialog button handler that counts one more network retry on the login screen and then opens the
 * system wireless settings.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 打开系统网络设置，返回登录界面时重新检测网络
 */
final class NetworkSettingClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final Context context;

	NetworkSettingClickListener(LoginActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Increments the login activity's retry counter on each press, before the settings screen
		// opens.
		activity.networkRetryCount++;
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}

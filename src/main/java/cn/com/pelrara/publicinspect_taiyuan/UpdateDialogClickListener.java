/*
 * Handles the download button of the update dialog: it broadcasts the update request, then reuses
 * the received update intent to open ApkUpdateActivity with the stored APK name and size.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.update.ApkUpdateActivity;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final LoginBroadcastReceiver receiver;
	final Intent			intent;
	final Context			context;
	/**
	 * @param receiver
	 * @param intent
	 * @param context
	 */
	UpdateDialogClickListener( LoginBroadcastReceiver receiver, Intent intent, Context context )
	{
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		Intent intentUpdate = new Intent(
				"cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
		this.receiver.activity.sendBroadcast(intentUpdate);
		//next---去跳转到更新界面
		this.intent.setClass(context, ApkUpdateActivity.class);
		String apkName = PreferenceUtil.getString("SP_APK",
				"APK_VERSION_NAME", "");
		String apkSize = PreferenceUtil.getString("SP_APK",
				"APK_VERSION_SIZE", "0");
		this.intent.putExtra("apkName", apkName);
		// The stored size falls back to 0 when missing or unparsable and is multiplied by 1024, so
		// a stored 2048 is passed as 2097152.
		int iApkSize = NumberParser.parseInt(apkSize, 0);
		this.intent.putExtra("IntentUpdateSize", iApkSize * 1024);
		this.receiver.activity.startActivity(this.intent);
		dialog.dismiss();
	}
}

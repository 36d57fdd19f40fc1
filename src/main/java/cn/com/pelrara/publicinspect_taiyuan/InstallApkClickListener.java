/*
 * Handles the confirm button of the install prompt: it logs the action, passes the downloaded APK
 * file to UpdateBusiness.installApk with the login activity as context, then dismisses the dialog.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;

import java.io.File;

/**
 * 安装新版本的APK
 */
final class InstallApkClickListener implements DialogInterface.OnClickListener {
	final LoginActivity loginActivity;
	final File	apkFile;
	/**
	 * @param loginActivity
	 * @param apkFile
	 */
	InstallApkClickListener( LoginActivity loginActivity, File apkFile )
	{
		this.loginActivity = loginActivity;
		this.apkFile = apkFile;
	}

	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		AppLog.log( "LoginActivity", "install new version apk." );
		UpdateBusiness.installApk( loginActivity, apkFile );
		dialog.dismiss();
	}
}

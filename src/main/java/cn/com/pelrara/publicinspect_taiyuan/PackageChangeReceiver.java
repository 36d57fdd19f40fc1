/*
 * Logs package installs, removals and replacements. When this app itself is replaced, it deletes
 * the downloaded update APK from the update directory.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;

/**
 * 接收应用程序安装、删除、替换的广播
 */
final class PackageChangeReceiver extends BroadcastReceiver {

	final MainActivity activity;

	PackageChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// 接收有应用程序添加信息广播
			AppLog.i("[MainActivity]", "有应用程序添加");
			// getDataString() has the form "package:<name>"; substring(8) drops the 8-character
			// "package:" prefix, so "package:a.b" logs "a.b".
			AppLog.i("[MainActivity]", intent.getDataString().substring(8) + "已经安装");
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			// 接收有应用程序删除信息广播
			AppLog.i("[MainActivity]", "有应用程序删除");
			AppLog.i("[MainActivity]", intent.getDataString().substring(8) + "已经卸载");
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			// 接收有应用程序替换信息广播
			AppLog.i("[MainActivity]", "有应用程序替换");
			// 包名String
			String name = intent.getDataString().substring(8);
			if (name.equals(activity.getPackageName())) {// 本程序
				AppLog.i("[MainActivity]", "本程序已安装更新版本");
				// The APK under DIR_UPDATE is removed only when this app's own package is
				// replaced; other packages are only logged.
				File f = new File(StoragePaths.DIR_UPDATE.toString() + UpdateBusiness.APK_FILE_NAME);
				if (f.exists()) {
					f.delete();
				}
			}
		}

	}

}

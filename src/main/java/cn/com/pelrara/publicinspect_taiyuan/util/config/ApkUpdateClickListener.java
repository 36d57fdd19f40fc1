/*
 * Handles the tap on the app-update button in VersionCheckActivity by installing an APK that is
 * already on disk, or else asking for a download and opening a progress screen. The choice rests
 * on the activity's apkDownloaded flag, which onCreate sets from whether the update file exists.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;

import java.io.File;

class ApkUpdateClickListener
  implements View.OnClickListener
{
  final VersionCheckActivity activity;

  ApkUpdateClickListener(VersionCheckActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.apkDownloaded)
    {
      AppLog.info("[VertionCheckActivity]", "安装apk.");
      // The directory string and file name are joined by plain concatenation, with no separator
      // added between them.
      String apkPath = StoragePaths.DIR_UPDATE.toString() + UpdateBusiness.APK_FILE_NAME;
      File apkFile = new File(apkPath);
      UpdateBusiness.installApk(this.activity, apkFile);
    }
    else
    {
      AppLog.info("[VertionCheckActivity]", "下载apk.");
      Intent downloadIntent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
      this.activity.sendBroadcast(downloadIntent);
      // Only two keys are read here, so index 0 is the version name and index 1 the size, unlike
      // the five-key array the activity uses.
      String[] apkInfo = PreferenceUtil.getStringArray("SP_APK", new String[] { "APK_VERSION_NAME", "APK_VERSION_SIZE" });
      Intent progressIntent = new Intent(this.activity, ApkUpdateActivity.class);
      progressIntent.putExtra("apkName", apkInfo[0]);
      // The stored size is taken as kilobytes and multiplied by 1024, so "2048" becomes 2097152; 0
      // is passed as the fallback for an unparseable value.
      progressIntent.putExtra("IntentUpdateSize", NumberParser.parseInt(apkInfo[1], 0) * 1024);
      this.activity.startActivity(progressIntent);
    }
  }
}

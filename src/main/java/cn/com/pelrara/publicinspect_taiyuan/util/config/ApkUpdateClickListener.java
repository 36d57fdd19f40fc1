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

  ApkUpdateClickListener(VersionCheckActivity paramVersionCheckActivity)
  {
    this.activity = paramVersionCheckActivity;
  }

  /**
   * Installs the downloaded package if there is one. Otherwise it requests a download and opens
   * the progress screen.
   */
  public void onClick(View paramView)
  {
    if (this.activity.apkDownloaded)
    {
      AppLog.info("[VertionCheckActivity]", "安装apk.");
      String str = StoragePaths.DIR_UPDATE.toString() + UpdateBusiness.APK_FILE_NAME;
      File localFile = new File(str);
      UpdateBusiness.installApk(this.activity, localFile);
    }
    else
    {
      AppLog.info("[VertionCheckActivity]", "下载apk.");
      // The download request is broadcast before the progress screen is opened.
      Intent localIntent1 = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
      this.activity.sendBroadcast(localIntent1);
      // Values come back in key order: index 0 is the name, index 1 the size.
      String[] arrayOfString = PreferenceUtil.getStringArray("SP_APK", new String[] { "APK_VERSION_NAME", "APK_VERSION_SIZE" });
      Intent localIntent2 = new Intent(this.activity, ApkUpdateActivity.class);
      localIntent2.putExtra("apkName", arrayOfString[0]);
      // The stored size is multiplied by 1024, so "500" is passed as 512000.
      localIntent2.putExtra("IntentUpdateSize", NumberParser.parseInt(arrayOfString[1], 0) * 1024);
      this.activity.startActivity(localIntent2);
    }
  }
}

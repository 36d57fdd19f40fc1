/*
 * Updates VersionCheckActivity's buttons as update broadcasts arrive. A finished APK download
 * relabels the APK button and sets apkDownloaded. The three law actions relabel and disable the
 * law button. Other actions are ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver
{
  final VersionCheckActivity activity;

  UpdateReceiver(VersionCheckActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Action strings are compared exactly, including their mixed case.
    if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE".equals(action))
    {
      this.activity.apkUpdateButton.setText("已下载,点击安装");
      this.activity.apkDownloaded = true;
    }
    else if ("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE".equals(action))
    {
      this.activity.lawUpdateButton.setText("正在更新中...");
      this.activity.lawUpdateButton.setEnabled(false);
    }
    else if ("cn.com.pelrara.publicinspect_taiyuan.law.UPDATE_RUlE_SUCCEED".equals(action))
    {
      this.activity.lawUpdateButton.setText("恭喜，更新完成!");
      this.activity.lawUpdateButton.setEnabled(false);
    }
    else if ("cn.com.pelrara.publicinspect_taiyuan.law.UPDATE_RUlE_FAILED".equals(action))
    {
      this.activity.lawUpdateButton.setText("对不起，更新失败!");
      this.activity.lawUpdateButton.setEnabled(false);
    }
  }
}

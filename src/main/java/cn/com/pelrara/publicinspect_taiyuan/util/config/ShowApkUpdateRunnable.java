/*
 * Posted by VersionCheckTask through the activity's handler to make the APK update panel visible
 * once a new version is found.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

final class ShowApkUpdateRunnable
  implements Runnable
{
  final VersionCheckTask task;

  ShowApkUpdateRunnable(VersionCheckTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    // Runs on the handler's thread.
    this.task.activity.apkUpdateInfoLayout.setVisibility(View.VISIBLE);
  }
}

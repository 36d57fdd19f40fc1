/*
 * Posted by VersionCheckTask through the activity's handler to make the law update panel visible
 * once new law data is found.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.view.View;

final class ShowLawUpdateRunnable
  implements Runnable
{
  final VersionCheckTask task;

  ShowLawUpdateRunnable(VersionCheckTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    // Runs on the handler's thread.
    this.task.activity.lawUpdateInfoLayout.setVisibility(View.VISIBLE);
  }
}

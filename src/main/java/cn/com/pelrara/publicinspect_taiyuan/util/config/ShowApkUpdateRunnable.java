package cn.com.pelrara.publicinspect_taiyuan.util.config;

final class ShowApkUpdateRunnable
  implements Runnable
{
  final VersionCheckTask task;

  ShowApkUpdateRunnable(VersionCheckTask paramVersionCheckTask)
  {
    this.task = paramVersionCheckTask;
  }

  @Override
  public final void run()
  {
    // Runs on the handler's thread. 0 is View.VISIBLE.
    this.task.activity.apkUpdateInfoLayout.setVisibility(0);
  }
}

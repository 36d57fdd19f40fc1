package cn.com.pelrara.publicinspect_taiyuan.util.config;

final class ShowLawUpdateRunnable
  implements Runnable
{
  final VersionCheckTask task;

  ShowLawUpdateRunnable(VersionCheckTask paramVersionCheckTask)
  {
    this.task = paramVersionCheckTask;
  }

  @Override
  public final void run()
  {
    // Runs on the handler's thread. 0 is View.VISIBLE.
    this.task.activity.lawUpdateInfoLayout.setVisibility(0);
  }
}

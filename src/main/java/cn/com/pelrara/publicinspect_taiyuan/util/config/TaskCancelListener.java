/*
 * Cancels a running VersionCheckTask when its progress dialog is cancelled, restores the
 * useDefaultServer value saved before the check, and shows a toast. It does nothing when the task
 * is null, already cancelled or finished.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

final class TaskCancelListener
  implements DialogInterface.OnCancelListener
{
  final VersionCheckTask task;

  TaskCancelListener(VersionCheckTask task)
  {
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    if ((this.task != null) && (!this.task.isCancelled()) && (this.task.getStatus() != AsyncTask.Status.FINISHED))
    {
      this.task.cancel(true);
      AppConfig.useDefaultServer = this.task.savedFlag;
      Toast.makeText(this.task.activity, "已取消更新检测", Toast.LENGTH_SHORT).show();
    }
  }
}

/*
 * Cancels a SendIdentifyCodeTask when the user cancels its progress dialog, interrupting the
 * request and showing a cancelled toast. It acts only while the task is still running and not
 * already cancelled.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

final class SendIdentifyCodeCancelListener
  implements DialogInterface.OnCancelListener
{
  final SendIdentifyCodeTask task;

  SendIdentifyCodeCancelListener(SendIdentifyCodeTask sendIdentifyCodeTask)
  {
    this.task = sendIdentifyCodeTask;
  }

  public final void onCancel(DialogInterface dialog)
  {    
    if ((!this.task.isCancelled()) && (this.task.getStatus() != AsyncTask.Status.FINISHED))
    {
      this.task.cancel(true);
      Toast.makeText(this.task.context, "已取消发送", Toast.LENGTH_SHORT).show();
    }
  }
}

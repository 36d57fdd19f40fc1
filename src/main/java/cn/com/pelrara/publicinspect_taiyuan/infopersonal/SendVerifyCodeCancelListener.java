/*
 * Cancels a running SendVerifyCodeTask when the user dismisses its progress dialog, and confirms
 * with a toast.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 发送验证码取消监听器
 */
final class SendVerifyCodeCancelListener implements DialogInterface.OnCancelListener
{
    final SendVerifyCodeTask task;
    
    
    
    SendVerifyCodeCancelListener(SendVerifyCodeTask task)
    {
        this.task = task;
    }
    
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Tasks that are already cancelled or finished are skipped, so no toast appears after the
        // code has gone out. cancel(true) also interrupts the worker thread.
        if(!this.task.isCancelled()
                && this.task.getStatus() != AsyncTask.Status.FINISHED)
        {
            this.task.cancel(true);
            
            Toast.makeText(this.task.context, "\u5df2\u53d6\u6d88\u53d1\u9001", Toast.LENGTH_SHORT).show();
        }
    }
}

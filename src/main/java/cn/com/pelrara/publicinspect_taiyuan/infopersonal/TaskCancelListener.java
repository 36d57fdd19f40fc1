/*
 * Cancels, with interruption, the task held by the activity that the given CancelableTaskHolder
 * refers to, whenever the watched dialog is cancelled.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;

/**
 * 取消异步任务的事件监听器
 */
final class TaskCancelListener implements DialogInterface.OnCancelListener
{
    final CancelableTaskHolder task;
    
    
    
    TaskCancelListener(CancelableTaskHolder task)
    {
        this.task = task;
    }
    
    
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.task.activity.task.cancel(true);
    }
}

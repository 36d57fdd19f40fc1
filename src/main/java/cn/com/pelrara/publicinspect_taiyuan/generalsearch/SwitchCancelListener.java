/*
 * When the loading dialog is cancelled, this stops SwitchActivity's load task if it is still
 * running, then closes the activity either way.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 加载对话框取消时的监听器
 */
final class SwitchCancelListener implements DialogInterface.OnCancelListener {
    final SwitchActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            // Passing true lets the running task's thread be interrupted.
            activity.loadTask.cancel(true); //取消任务
        }
        activity.finish(); //结束当前窗口
    }

    SwitchCancelListener(SwitchActivity activity) {
        this.activity = activity;
    }
}

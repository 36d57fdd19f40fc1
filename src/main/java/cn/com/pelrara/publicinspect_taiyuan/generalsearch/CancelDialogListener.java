/*
 * Reacts to the user cancelling a dialog by stopping the nearby-POI load task if it is still
 * running, then finishing the NearBySearchActivity it was built with.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * 取消对话框监听
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {

    /**
     * 任务
     */
    final LoadNearByPOIsTask task;

    /**
     * 指定活动界面
     */
    final NearBySearchActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 指定活动界面
     * @param task 任务
     */
    CancelDialogListener(NearBySearchActivity activity, LoadNearByPOIsTask task) {
        this.activity = activity;
        this.task = task;
    }

    /*
     * （非 Javadoc）
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Only a task in RUNNING state is cancelled; a pending or finished task is left alone, and
        // the activity is finished in every case.
        if (task.getStatus() == AsyncTask.Status.RUNNING) {
            // 如果Task还在运行，则先取消它
            task.cancel(true);
        }
        activity.finish();

    }

}

/*
 * Cancels the detail activity's uploadTask, interrupting its thread, when the dialog is cancelled.
 * It does nothing if the task is absent or already finished.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class DetailTaskCancelListener implements DialogInterface.OnCancelListener {
    final InfoPersonalDetailActivity activity;

    DetailTaskCancelListener(InfoPersonalDetailActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        if (activity.uploadTask != null && activity.uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
            activity.uploadTask.cancel(true);
        }
    }
}

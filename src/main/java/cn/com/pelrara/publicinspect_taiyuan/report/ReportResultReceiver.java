/*
 * Receives the reportResultAction broadcast in ReportActivity. If the progress dialog is still
 * showing, it closes it and shows either the success tip, whose OK finishes the activity, or a
 * failure message. Whatever the dialog state, a report whose submit state is 1 starts a
 * ReportRetryThread.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReportResultReceiver extends BroadcastReceiver {
    final ReportActivity activity;

    ReportResultReceiver(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String _action = intent.getAction();
        if (ReportDao.reportResultAction.equalsIgnoreCase(_action)) {
            // The result dialogs appear only if the progress dialog was showing, so a broadcast
            // arriving after it closed shows nothing.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                if (intent.getBooleanExtra("result", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.successTip)
                            .setPositiveButton("确定", new ReportResultOkListener(this))
                            .create().show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("提交失败，请重新提交！或者在我的案件中重新提交").
                            setPositiveButton("确定", new ReportFailOkListener(this))
                            .create().show();
                }
            }
            if (activity.report.getSubmitState() == 1) {
                new ReportRetryThread(this).start();
            }
        }
    }
}

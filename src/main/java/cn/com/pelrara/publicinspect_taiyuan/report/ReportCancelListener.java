/*
 * Sets the activity report's flag to 1 and its status to 10, then dismisses the dialog; it does
 * not stop a running submit itself.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 上报进度框“取消”：记录标记为待删除并取消。
 */
final class ReportCancelListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    ReportCancelListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.report.setFlag(1);
        activity.report.setStatus(10);
        dialog.dismiss();
    }
}

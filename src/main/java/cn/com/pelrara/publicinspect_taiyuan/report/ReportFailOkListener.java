/*
 * Dismisses the dialog, then sets the send state of the report to 0, reaching the report through
 * the receiver's activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 提交失败提示“确定”：记录为发送失败。
 */
final class ReportFailOkListener implements DialogInterface.OnClickListener {
    final ReportResultReceiver receiver;

    ReportFailOkListener(ReportResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.report.setSendState(0);
    }
}

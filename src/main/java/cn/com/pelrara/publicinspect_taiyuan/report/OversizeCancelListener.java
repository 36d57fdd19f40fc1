/*
 * Negative button handler with an empty body, so onReport is not reached from this dialog and the
 * report is not sent.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 图片超大提示“取消”：放弃上报。
 */
final class OversizeCancelListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    OversizeCancelListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

/*
 * Positive button handler that calls the activity's onReport directly, unlike the listeners that
 * first go through confirmImageSizeAndReport.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 图片超大提示“确定”：继续上报。
 */
final class OversizeConfirmListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    OversizeConfirmListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onReport();
    }
}

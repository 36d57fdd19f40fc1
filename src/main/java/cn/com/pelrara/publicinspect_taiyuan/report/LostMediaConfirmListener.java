/*
 * Positive button handler that resumes the report flow by calling confirmImageSizeAndReport on the
 * activity; it does not call dismiss itself.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 多媒体文件丢失提示“确定”：继续上报。
 */
final class LostMediaConfirmListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    LostMediaConfirmListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmImageSizeAndReport();
    }
}

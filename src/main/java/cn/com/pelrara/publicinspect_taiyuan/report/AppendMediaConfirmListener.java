/*
 * Positive button handler that resumes the report flow by calling confirmImageSizeAndReport on the
 * activity; it does not call dismiss itself.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 追加上报多媒体提示“确定”：继续上报。
 */
final class AppendMediaConfirmListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    AppendMediaConfirmListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmImageSizeAndReport();
    }
}

/*
 * Negative button handler with an empty body: nothing is inserted and the description text stays
 * as it was.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

/**
 * 时间选择框“取消”：不插入。
 */
final class DateCancelListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    DateCancelListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

/*
 * OK button of the success dialog shown by ReportResultReceiver. It dismisses the dialog, then
 * finishes the ReportActivity that the receiver belongs to.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

final class ReportResultOkListener implements DialogInterface.OnClickListener {
    final ReportResultReceiver outer;

    ReportResultOkListener(ReportResultReceiver outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        outer.activity.finish();
    }
}

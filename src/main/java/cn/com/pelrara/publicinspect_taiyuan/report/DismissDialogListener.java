/*
 * Dialog button handler for ReportActivity that dismisses the clicked dialog and does nothing
 * else, whatever button index arrives.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final ReportActivity activity;

    DismissDialogListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

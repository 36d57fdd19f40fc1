/*
 * Dialog click listener that sets the activity's report flag to 1 and status to 10, then dismisses
 * the dialog; the report is not saved here.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class ResetStatusListener implements DialogInterface.OnClickListener {
    ResetStatusListener(CheckTaskActivity activity2) {
      this.activity = activity2;
    }final CheckTaskActivity activity ;

    @Override
    public final void onClick(DialogInterface pDialog, int p2) {
      this.activity.reportData.setFlag(1);
      this.activity.reportData.setStatus(10);
     pDialog.dismiss();
    }
  }

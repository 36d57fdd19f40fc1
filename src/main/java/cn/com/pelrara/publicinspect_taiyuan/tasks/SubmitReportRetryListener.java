/*
 * Dialog click listener that submits the activity's report again through submitReport, whichever
 * button fired it.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class SubmitReportRetryListener implements DialogInterface.OnClickListener {
    SubmitReportRetryListener(CheckTaskActivity aActivity) {
      activity = aActivity;
    }final CheckTaskActivity activity;

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
      activity.submitReport();
    }
  }

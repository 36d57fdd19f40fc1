/*
 * Dialog click listener that calls the activity's submitReport at once, without the media prompt
 * that SubmitReportListener can show.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class SubmitReportDirectListener implements DialogInterface.OnClickListener {
    SubmitReportDirectListener(CheckTaskActivity checkTaskActivity) {
      activity = checkTaskActivity;
    }final CheckTaskActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       activity.submitReport();
    }
  }

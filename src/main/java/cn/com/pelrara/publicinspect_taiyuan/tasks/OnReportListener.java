/*
 * Dialog click listener that hands the click to the CheckTaskActivity's onReport method, whichever
 * button was pressed.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class OnReportListener implements DialogInterface.OnClickListener {
    final CheckTaskActivity activity;
 OnReportListener(CheckTaskActivity checkTaskActivity) {
  activity = checkTaskActivity;
}

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
      activity.onReport();
    }
  }

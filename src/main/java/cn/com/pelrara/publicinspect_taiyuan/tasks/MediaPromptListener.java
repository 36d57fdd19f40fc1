/*
 * Confirm button of the append-media prompt shown by SubmitReportListener; it reaches the activity
 * through that listener and submits the report.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class MediaPromptListener implements DialogInterface.OnClickListener {
    final SubmitReportListener parent;

    MediaPromptListener(SubmitReportListener pParent) {
      this.parent = pParent;
      
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
      parent.activity.submitReport();
    }
  }

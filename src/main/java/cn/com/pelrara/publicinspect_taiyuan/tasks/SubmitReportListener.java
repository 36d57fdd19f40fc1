/*
 * Decides on each click whether to submit the activity's report at once or to ask first about
 * appending media.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.ConfirmDialogs;

final class SubmitReportListener implements DialogInterface.OnClickListener {
    final CheckTaskActivity activity ;
    
    SubmitReportListener(CheckTaskActivity rActivity) {
      activity = rActivity;
    }
    
    @Override
    public final void onClick(DialogInterface p1, int p2) {
      // Only a type 2 report with at least one photo, audio or video gets the prompt; for example,
      // type 2 with one audio asks first, while type 1 submits directly.
      if ((activity.reportData.getReportType() == 2) && ((activity.reportData.getPhotoCount() + activity.reportData.getAudioCount() + activity.reportData.getVideoCount()) > 0)) {
        ConfirmDialogs.showConfirm(activity,
            "是否要追加上报多媒体？", new MediaPromptListener(this), null);
      }else {
        activity.submitReport();
      }
    }
  }

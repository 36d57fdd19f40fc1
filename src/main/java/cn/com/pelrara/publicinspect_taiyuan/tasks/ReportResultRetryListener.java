/*
 * OK button of the failure dialog: it dismisses the dialog and sets the report's send state back
 * to 0, leaving the activity open.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class ReportResultRetryListener
  implements DialogInterface.OnClickListener
{
    final ReportResultReceiver receiver;
  ReportResultRetryListener(ReportResultReceiver mreceiver)
  {
    this.receiver = mreceiver;
  }

  @Override
  public final void onClick(DialogInterface dialog, int paramInt)
  {
    dialog.dismiss();
    receiver.activity.reportData.setSendState(0);
  }
}

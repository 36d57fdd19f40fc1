/*
 * OK button of the success dialog shown by ReportResultReceiver; it dismisses the dialog and then
 * finishes the receiver's CheckTaskActivity, closing the screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.content.DialogInterface;

final class ReportResultConfirmListener
  implements DialogInterface.OnClickListener
{
  final ReportResultReceiver receiver;
  ReportResultConfirmListener(ReportResultReceiver  mreceiver)
  {
    this.receiver = mreceiver;
  }

  @Override
  public final void onClick(DialogInterface dialog, int paramInt)
  {
    dialog.dismiss();
    receiver.activity.finish();
  }
}

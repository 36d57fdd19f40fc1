package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Cancel button of an XAlertDialog: hands the dialog to the builder's cancel listener, which
 * closes it.
 */
final class XAlertDialogCancelClickListener implements View.OnClickListener
{
  final AlertDialogBuilder builder;
  final XAlertDialog dialog;

  XAlertDialogCancelClickListener(AlertDialogBuilder builder, XAlertDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  public final void onClick(View v)
  {
    this.builder.cancelListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}

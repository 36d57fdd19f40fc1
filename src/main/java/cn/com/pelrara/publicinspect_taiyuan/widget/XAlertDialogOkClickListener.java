package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * OK button of an XAlertDialog: hands the dialog to the builder's OK listener, then closes it.
 */
final class XAlertDialogOkClickListener implements View.OnClickListener
{
  final AlertDialogBuilder builder;
  final XAlertDialog dialog;

  XAlertDialogOkClickListener(AlertDialogBuilder builder, XAlertDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  public final void onClick(View v)
  {
    this.builder.okListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    this.dialog.dismiss();
  }
}

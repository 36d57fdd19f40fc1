package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * OK button of an XConfirmEditDialog. The dialog stays open: the OK listener checks the input and
 * dismisses it itself.
 */
final class XConfirmEditDialogOkClickListener implements View.OnClickListener
{
  final ConfirmEditDialogBuilder builder;
  final XConfirmEditDialog dialog;

  XConfirmEditDialogOkClickListener(ConfirmEditDialogBuilder builder, XConfirmEditDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  public final void onClick(View v)
  {
    this.builder.okListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
  }
}

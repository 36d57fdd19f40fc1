package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Cancel button of an XConfirmEditDialog: hands the dialog to the builder's cancel listener.
 */
final class XConfirmEditDialogCancelClickListener implements View.OnClickListener
{
  final ConfirmEditDialogBuilder builder;
  final XConfirmEditDialog dialog;

  XConfirmEditDialogCancelClickListener(ConfirmEditDialogBuilder builder, XConfirmEditDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  public final void onClick(View v)
  {
    this.builder.cancelListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}

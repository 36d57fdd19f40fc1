package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

/**
 * Holds its UpdatePasswordSubmitListener owner; onClick ignores the button and dialog passed in.
 */
final class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final UpdatePasswordSubmitListener owner;

  ConfirmDialogListener(UpdatePasswordSubmitListener param2)
  {
    this.owner = param2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}

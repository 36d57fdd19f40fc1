package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

/**
 * Holds its UpdatePasswordFragment$2 owner; onClick ignores the button and dialog passed in.
 */
final class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final UpdatePasswordFragment$2 owner;

  ConfirmDialogListener(UpdatePasswordFragment$2 param2)
  {
    this.owner = param2;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}

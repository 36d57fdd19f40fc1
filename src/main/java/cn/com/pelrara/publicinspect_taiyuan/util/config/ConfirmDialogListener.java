package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

/**
 * Holds its UpdatePasswordSubmitListener owner; onClick ignores the button and dialog passed in.
 */
final class ConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  final UpdatePasswordSubmitListener owner;

  ConfirmDialogListener(UpdatePasswordSubmitListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}

package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment fragment;

  CancelDialogListener(ConfigFragment paramConfigFragment)
  {
    this.fragment = paramConfigFragment;
  }

  /**
   * cancel() rather than dismiss(), so any cancel listener on the dialog also runs.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}

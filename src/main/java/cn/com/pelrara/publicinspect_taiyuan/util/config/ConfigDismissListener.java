package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

final class ConfigDismissListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment owner;

  ConfigDismissListener(ConfigFragment param1)
  {
    this.owner = param1;
  }

  /**
   * Only closes the dialog; no setting changes.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}

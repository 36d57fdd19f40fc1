/*
 * Dismisses the ConfigFragment dialog whose button it serves, without the cancel callback that
 * cancel would fire.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

final class ConfigDismissListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment owner;

  ConfigDismissListener(ConfigFragment owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}

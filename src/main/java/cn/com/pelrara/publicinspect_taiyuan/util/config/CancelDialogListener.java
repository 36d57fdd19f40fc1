/*
 * Cancels the dialog whose button it serves, so any cancel listener on that dialog also runs,
 * unlike a plain dismiss.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment fragment;

  CancelDialogListener(ConfigFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}

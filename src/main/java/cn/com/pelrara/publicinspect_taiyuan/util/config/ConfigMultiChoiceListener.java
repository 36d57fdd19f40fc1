/*
 * A dialog multi-choice listener bound to the ConfigFragment passed at construction, which it
 * keeps in a final field.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

final class ConfigMultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final ConfigFragment fragment;

  ConfigMultiChoiceListener(ConfigFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which, boolean isChecked)
  {
  }
}

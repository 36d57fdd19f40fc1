package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

/**
 * Multi-choice listener tied to one ConfigFragment; toggling an item changes nothing here.
 */
final class ConfigMultiChoiceListener
  implements DialogInterface.OnMultiChoiceClickListener
{
  final ConfigFragment fragment;

  ConfigMultiChoiceListener(ConfigFragment paramConfigFragment)
  {
    this.fragment = paramConfigFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt, boolean paramBoolean)
  {
  }
}

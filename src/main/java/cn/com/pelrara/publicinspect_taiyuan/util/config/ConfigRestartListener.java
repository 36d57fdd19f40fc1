package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

final class ConfigRestartListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment$1 owner;

  ConfigRestartListener(ConfigFragment$1 param1)
  {
    this.owner = param1;
  }

  /**
   * Does nothing once the fragment is detached from its activity.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (this.owner.fragment.getActivity() != null)
    {
      this.owner.fragment.getActivity();
      HumanStats.clearStats();
      // The exit flag and stats clearing happen before the fragment's exit routine runs.
      MainActivity.isExiting = true;
      ConfigFragment.access$1700(this.owner.fragment);
    }
  }
}

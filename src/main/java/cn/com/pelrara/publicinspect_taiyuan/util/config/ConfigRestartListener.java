/*
 * Confirms exit from ConfigFragment: while the fragment is still attached, it clears HumanStats,
 * sets MainActivity.isExiting, and then asks the fragment to exit.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

final class ConfigRestartListener
  implements DialogInterface.OnClickListener
{
  final ConfigFragment owner;

  ConfigRestartListener(ConfigFragment owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // getActivity returns null once the fragment is detached, so a late click does nothing.
    if (this.owner.getActivity() != null)
    {
      this.owner.getActivity();
      HumanStats.clearStats();
      MainActivity.isExiting = true;
      this.owner.exitSystem();
    }
  }
}

package cn.com.pelrara.publicinspect_taiyuan.util.config;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.TaskCallback;

/**
 * Reports HumanStats.isSynced() as the task result, then closes the fragment's host activity.
 */
final class ExitTaskCallback
  implements TaskCallback
{
  final ConfigFragment activity;

  ExitTaskCallback(ConfigFragment paramConfigFragment)
  {
    this.activity = paramConfigFragment;
  }

  @Override
  public final Object doInBackground()
  {
    return HumanStats.isSynced();
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    // getActivity() is null once the fragment is detached, so finishing is skipped then.
    if (this.activity.getActivity() != null)
      this.activity.getActivity().finish();
  }
}

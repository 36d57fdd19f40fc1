package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect_taiyuan.poll.PollingService;
import cn.com.pelrara.publicinspect.TaskCallback;

/**
 * Reports HumanStats.isSynced() as the task result, then stops the reply polling and closes the fragment's host
 * activity.
 */
final class ExitTaskCallback
  implements TaskCallback
{
  final ConfigFragment fragment;

  ExitTaskCallback(ConfigFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final Object doInBackground()
  {
    return HumanStats.isSynced();
  }

  @Override
  public final void onPostExecute(Object result)
  {
    // getActivity() is null once the fragment is detached, so finishing is skipped then.
    if (this.fragment.getActivity() != null)
    {
      // The reply polling that MainActivity scheduled stops with the app.
      Intent pollIntent = new Intent(this.fragment.getActivity(), PollingService.class).setAction("cn.com.pelrara.publicinspect_taiyuan.poll.PollingService");
      ((AlarmManager)this.fragment.getActivity().getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(this.fragment.getActivity(), 0, pollIntent, PendingIntent.FLAG_UPDATE_CURRENT));
      this.fragment.getActivity().finish();
    }
  }
}

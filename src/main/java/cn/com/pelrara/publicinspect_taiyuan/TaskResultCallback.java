/*
 * Task callback for MainActivity that checks HumanStats.isSynced in the background and then closes
 * the activity when the task completes.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.TaskCallback;

/**
 * The doInBackground value is ignored; onPostExecute always finishes the activity.
 */
final class TaskResultCallback
	implements TaskCallback
{

	@Override
	public final Object doInBackground()
	{
		return HumanStats.isSynced();
	}

	@Override
	public final void onPostExecute(Object obj)
	{
		activity.finish();
	}
	
	TaskResultCallback(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
	
	final MainActivity activity;
	
}

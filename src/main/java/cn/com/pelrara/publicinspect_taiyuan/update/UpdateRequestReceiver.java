/*
 * Starts update work on a new thread when one of two update broadcasts arrives. The APK item
 * action starts ApkUpdateThread, the list-items action starts ListUpdateThread, and each thread is
 * given this receiver, which holds the UpdateService in service. Any other action is ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateRequestReceiver extends BroadcastReceiver
{
	final UpdateService service;

	UpdateRequestReceiver(UpdateService updateservice)
	{
		super();
		service = updateservice;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Every matching broadcast starts a fresh thread, so two quick broadcasts run two threads
		// at the same time.
		if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM".equals(intent.getAction()))
		{
			(new ApkUpdateThread(this)).start();
		}
		else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK".equals(intent.getAction()))
		{
			(new ListUpdateThread(this)).start();
		}
	}
}

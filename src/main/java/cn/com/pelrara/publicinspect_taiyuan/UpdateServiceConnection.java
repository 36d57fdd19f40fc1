/*
 * Binds MainActivity to the update service: on connect it stores the service from the UpdateBinder
 * in activity.updateService and calls startUpdate at once, so binding alone starts an update run;
 * on disconnect it clears the field.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBinder;

final class UpdateServiceConnection
	implements ServiceConnection
{

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		activity.updateService  = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		activity.updateService  = ((UpdateBinder)binder).getService();
		activity.updateService.startUpdate();
	}
	
	UpdateServiceConnection(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
	
	final MainActivity activity;
	
}

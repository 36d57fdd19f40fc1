/*
 * Binds the locate service for a MainActivity: on connect it unwraps the LocateBinder and stores
 * the service in activity.locateService, and on disconnect it clears that field, so users of the
 * field must check it for null.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateBinder;

final class GeneralSearchServiceConnection
	implements ServiceConnection
{

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		activity.locateService  = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		activity.locateService  = ((LocateBinder)binder).getService();
	}
	
	GeneralSearchServiceConnection(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
	
	final MainActivity activity;
	
}

/*
 * Connects MainActivity to BasicDataService: on connect it stores the service from the binder and
 * asks it to reach stage 3, which starts a worker when needed; on disconnect it clears the field.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class MainServiceConnection
	implements ServiceConnection
{

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		activity.basicDataService  = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder iBinder)
	{
		activity.basicDataService  = ((BasicDataServiceBinder)iBinder).getService();
		activity.basicDataService.requestStage(3);
	}
	
	MainServiceConnection(MainActivity mainActivity)
	{
		super();
		activity = mainActivity;
	}
	
	final MainActivity activity;
	
}

package cn.com.pelrara.publicinspect_taiyuan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * This class is used to establish the connection. Represents an interface that monitors the state of the application connected Service. 
 */
final class BasicDataServiceConnection implements ServiceConnection{

	final LoginActivity activity;
	/**
	 * @param loginActivity
	 */
	BasicDataServiceConnection( LoginActivity loginActivity )
	{
		activity = loginActivity;
	}

	/**
	 * Called when the connection to the service has been lost.
	 */
	
	public void onServiceDisconnected( ComponentName className )
	{
		// Clears the reference so code that checks basicDataService for null stops using the lost
		// service.
		activity.basicDataService = null;
	}

	/**
	 * Indicates that a connection to the service.
	 */
	
	public void onServiceConnected( ComponentName className,
			IBinder boundService )
	{
		// Assumes the bound binder is a BasicDataServiceBinder. Stage 2 is requested only after
		// the service reference is stored.
		activity.basicDataService = ( (BasicDataServiceBinder) boundService ).getService();
		// Request stage 2 of the basic data task
		activity.basicDataService.requestStage( 2 );
	}
}

package cn.com.pelrara.publicinspect_taiyuan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBinder;

/**
 * 在登陆界面那里调用的连接服务.It is used to establish the connection. Represents an interface that monitors the state of the application connected Service. 
 */
 final class LoginUpdateConnection implements ServiceConnection
{
	final LoginActivity activity;
	/**
	 * @param loginActivity
	 */
	LoginUpdateConnection( LoginActivity loginActivity )
	{
		activity = loginActivity;
	}

	/**
	 * Called when the connection to the service has been lost.
	 */
	
	public void onServiceDisconnected( ComponentName name )
	{
		// This field is static, so readers of LoginActivity.updateService must handle null once
		// the service is lost.
		LoginActivity.updateService = null;
	}

	/**
	 * And establish a connection when attached to the service is called.
	 */
	
	public void onServiceConnected( ComponentName name, IBinder binder )
	{
		// Assumes the update service returns an UpdateBinder. The result goes into a static field,
		// not into the activity instance.
		UpdateBinder lb = (UpdateBinder) binder;
		LoginActivity.updateService = lb.getService();
	}
}

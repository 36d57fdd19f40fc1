/*
 * Binds the locate service for the login flow and publishes it in the static
 * LoginActivity.locateService field, which the city-change POI searches read. The field is cleared
 * to null on disconnect, so its users must allow for null.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateBinder;

/**
 * 绑定定位服务
 * 用于建立连接.表示用于应用程序监视已连接 Service 的状态的接口。
 */
 final class SearchServiceConnection implements ServiceConnection
{
	final LoginActivity activity;
	/**
	 * @param loginActivity
	 */
	SearchServiceConnection( LoginActivity loginActivity )
	{
		activity = loginActivity;
	}

	/**
	 * 与服务的连接断开时调用此方法。
	 */
	
	public void onServiceDisconnected( ComponentName name )
	{
		LoginActivity.locateService = null;
	}

	/**
	 * 与服务建立连接时调用此方法。
	 */
	
	public void onServiceConnected( ComponentName name, IBinder binder )
	{
		LocateBinder lb = (LocateBinder) binder;
		LoginActivity.locateService = lb.getService();
	}
}

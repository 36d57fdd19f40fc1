// Stand-in for the Baidu location SDK's LocationClient, written for this project. The device is not rebuilt:
// each request reports the fix held by the static setting deviceFix (set by the start and by tests), or a
// fix carrying the failure code TypeNetWorkException when none is set. Fixes reach the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient
{
	/** The position this device reports; null means it cannot locate. */
	public static volatile BDLocation deviceFix;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context)
	{
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener)
	{
		listeners.remove(listener);
	}

	public void start()
	{
		started = true;
		requestLocation();
	}

	public void stop()
	{
		started = false;
	}

	public boolean isStarted()
	{
		return started;
	}

	/** Returns 0 when the request is queued, 1 when the client is not started. */
	public int requestLocation()
	{
		if (!started)
		{
			return 1;
		}
		BDLocation fix = deviceFix;
		final BDLocation location;
		if (fix == null)
		{
			location = new BDLocation();
			location.setLocType(BDLocation.TypeNetWorkException);
		}
		else
		{
			location = new BDLocation(fix);
		}
		handler.post(new Runnable()
		{
			public void run()
			{
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				{
					l.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}

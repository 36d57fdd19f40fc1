// Stand-in for the Baidu map SDK's engine manager, written for this project. The map engine is not rebuilt:
// init accepts any key and reports no error to the listener.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager
{
	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context)
	{
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener)
	{
		this.listener = listener;
		return true;
	}

	public boolean start()
	{
		return true;
	}

	public boolean stop()
	{
		return true;
	}

	public void destroy()
	{
		listener = null;
	}
}

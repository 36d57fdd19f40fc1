/*
 * Prints every network and permission state code that the map SDK's general listener reports to
 * standard output, with the event name as prefix and no other handling.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.MKGeneralListener;

final class DebugGeneralListener implements MKGeneralListener
{
	DebugGeneralListener(MyMapActivity activity)
	{
		this.activity = activity;
	}

	final MyMapActivity activity;

	public final void onGetNetworkState(int state)
	{
		System.out.println("onGetNetworkState" + state);
	}

	public final void onGetPermissionState(int state)
	{
		System.out.println("onGetPermissionState" + state);
	}
}

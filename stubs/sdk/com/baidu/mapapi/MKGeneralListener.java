// Stand-in for the Baidu map SDK's engine state listener, written for this project.
package com.baidu.mapapi;

public interface MKGeneralListener
{
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}

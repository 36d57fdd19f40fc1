// Stand-in for the Baidu map SDK's hand-off to the Baidu map app, written for this project. That app is
// another program: whether it is installed is a setting (mapAppInstalled, off unless set); the last
// navigation request handed to it is kept, and asking for the app opens its download page.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation
{
	public static boolean mapAppInstalled;
	public static NaviPara lastNavigation;

	public static void openBaiduMapNavi(NaviPara para, Activity activity) throws BaiduMapAppNotSupportNaviException
	{
		if (!mapAppInstalled)
		{
			throw new BaiduMapAppNotSupportNaviException("BaiduMap app is not installed");
		}
		lastNavigation = para;
	}

	public static void GetLatestBaiduMapApp(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
	}
}

/*
 * Reacts to map SDK state reports for the locating service: permission state 300 is logged as an
 * error, network state 2 is logged as a warning, and network state 3 shows a long toast on the
 * service's application context; every other code is ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import cn.com.pelrara.publicinspect.AppLog;

final class GeneralErrorListener implements MKGeneralListener
{
	GeneralErrorListener(LocateService service)
	{
		this.service = service;
	}

	final LocateService service;

	public final void onGetPermissionState(int state)
	{
		if (state == 300)
		{
			AppLog.error("[LocateService]", "百度地图授权错误,错误码为 ERROR_PERMISSION_DENIED ：300");
		}
	}

	public final void onGetNetworkState(int state)
	{
		if (state == 2)
		{
			AppLog.warn("[LocateService]", "网络错误，定位失败");
		}
		else if (state == 3)
		{
			Toast.makeText(service.getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Turns each location fix from the location SDK into the locating service's shared state. A usable
 * fix becomes the service's lastLocation, is passed to the static location callback, is broadcast
 * with its city when broadcastLocate is set, and is saved to preferences while saveCityPending is
 * set. A failed fix only shows a toast, and only while failToastPending is set. Both service flags
 * are one-shot: this listener clears each one after first use.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.home.City;

final class LocateLocationListener implements BDLocationListener
{
	final LocateService service;

	LocateLocationListener(LocateService service)
	{
		this.service = service;
	}

	public final void onReceivePoi(BDLocation poiLocation)
	{
	}

	public final void onReceiveLocation(BDLocation location)
	{
		if (location == null)
		{
			return;
		}
		// Type 63 and any type of 162 or above count as failures; every other type is treated as a
		// usable fix.
		if ((location != null) && (location.getLocType() != 63) && (location.getLocType() < 162))
		{
			service.lastLocation = location;
			// 定位信息状态变化的消息通知
			if (LocateService.locationCallback != null)
			{
				LocateService.locationCallback.onLocation(service.lastLocation);
			}
			String city = service.lastLocation.getCity();
			if (city != null)
			{
				if (city.contains("市"))
				{
					// replace removes every occurrence of the character, not just a trailing one,
					// and a null city is passed on unchanged.
					city = city.replace("市", "");
				}
			}
			if (LocateService.broadcastLocate)
			{
				Intent intent = new Intent();
				intent.setAction("cn.com.pelrara.publicinspect_taiyuan.generalsearch.locateService.locate_success");
				intent.putExtra("city", new City(service.lastLocation.getCityCode(), city));
				service.sendBroadcast(intent);
			}
			if (service.saveCityPending)
			{
				// Coordinates are stored as strings of integer millionths of a degree, so latitude
				// 37.5 becomes "37500000"; the cast truncates toward zero.
				PreferenceUtil.putString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", (int) (service.lastLocation.getLatitude() * 1000000) + "");
				PreferenceUtil.putString("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", (int) (service.lastLocation.getLongitude() * 1000000) + "");
				// City code and name are overwritten only for a network-based fix; other accepted
				// fix types update just the coordinates.
				if (service.lastLocation.getLocType() == BDLocation.TypeNetWorkLocation)
				{
					PreferenceUtil.putString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", service.lastLocation.getCityCode());
					PreferenceUtil.putString("SP_LOCATE_CITY", "LOCATE_CITY_NAME", city);
				}
				service.saveCityPending = false;
			}
		}
		else
		{
			if (service.failToastPending)
			{
				service.failToastPending = false;
				Toast.makeText(service.getApplicationContext(), "定位失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		}
	}
}

// Stand-in for the Baidu map SDK's MyLocationOverlay (the "you are here" layer), written for this project.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay
{
	private LocationData data;

	public MyLocationOverlay(MapView mapView)
	{
	}

	public void setData(LocationData data)
	{
		this.data = data;
	}

	public LocationData getMyLocation()
	{
		return data;
	}

	protected boolean dispatchTap()
	{
		return false;
	}

	@Override
	boolean dispatchTap(MapView mapView, float x, float y, GeoPoint p)
	{
		if (data == null)
		{
			return false;
		}
		float[] xy = mapView.toPixels(new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6)));
		return Math.hypot(xy[0] - x, xy[1] - y) <= ItemizedOverlay.HIT_RADIUS && dispatchTap();
	}
}

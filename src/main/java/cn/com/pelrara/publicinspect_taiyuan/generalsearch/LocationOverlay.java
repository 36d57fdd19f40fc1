/*
 * Draws the user's own location on a map view and logs the view's zoom level when created.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import cn.com.pelrara.publicinspect.AppLog;

public final class LocationOverlay extends MyLocationOverlay
{
	public LocationOverlay(MapView mapView)
	{
		super(mapView);
		this.mapView = mapView;
		AppLog.debug(logTag, "定位图层创建完成" + this.mapView.getZoomLevel());
	}

	private String logTag = "[LocationOverlay]";
	private MapView mapView;

	/**
	 * Returns true for every tap and does nothing else.
	 */
	protected final boolean dispatchTap()
	{
		return true;
	}
}

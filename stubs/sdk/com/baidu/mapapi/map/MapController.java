// Stand-in for the Baidu map SDK's MapController, written for this project: moves the stand-in map's centre
// and zoom at once (no animation).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController
{
	private final MapView mapView;

	MapController(MapView mapView)
	{
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point)
	{
		mapView.setCenterPoint(point);
		mapView.animationFinished();
	}

	public void setCenter(GeoPoint point)
	{
		mapView.setCenterPoint(point);
	}

	public float setZoom(float level)
	{
		mapView.setZoom(level);
		return mapView.getZoomLevel();
	}

	/** Picks the largest zoom at which the given span still fits the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6)
	{
		double spanDeg = Math.max(Math.abs(latSpanE6) / 1e6 / mapView.viewHeight(), Math.abs(lonSpanE6) / 1e6 / mapView.viewWidth());
		if (spanDeg <= 0)
		{
			return;
		}
		// pixels per degree needed = 1 / spanDeg; 256 * 2^z / 360 = that
		double zoom = Math.log(360.0 / (256 * spanDeg)) / Math.log(2);
		mapView.setZoom((float) Math.floor(zoom));
	}
}

// Stand-in for the Baidu map SDK's RouteOverlay, written for this project. Its nodes are the route's start
// (index 0), each step (1..n) and the end (n+1); the span and centre cover them all.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends ItemizedOverlay<OverlayItem>
{
	private int minLat, maxLat, minLon, maxLon;

	public RouteOverlay(Activity activity, MapView mapView)
	{
		super(null, mapView);
	}

	public void setData(MKRoute route)
	{
		removeAll();
		addItem(new OverlayItem(route.getStart(), "起点", null));
		for (int i = 0; i < route.getNumSteps(); i++)
		{
			addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), null));
		}
		addItem(new OverlayItem(route.getEnd(), "终点", null));
		minLat = minLon = Integer.MAX_VALUE;
		maxLat = maxLon = Integer.MIN_VALUE;
		for (OverlayItem item : getAllItem())
		{
			GeoPoint p = item.getPoint();
			minLat = Math.min(minLat, p.getLatitudeE6());
			maxLat = Math.max(maxLat, p.getLatitudeE6());
			minLon = Math.min(minLon, p.getLongitudeE6());
			maxLon = Math.max(maxLon, p.getLongitudeE6());
		}
	}

	public int getLatSpanE6()
	{
		return maxLat - minLat;
	}

	public int getLonSpanE6()
	{
		return maxLon - minLon;
	}

	public GeoPoint getCenter()
	{
		return new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2);
	}

	@Override
	protected boolean onTap(int index)
	{
		return false;
	}
}

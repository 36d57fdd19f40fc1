// Stand-in for the Baidu map SDK's Overlay (a layer of the map), written for this project.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Overlay
{
	/** Offers a tap at pixel (x, y), map point p; returns true when this layer takes it. */
	boolean dispatchTap(MapView mapView, float x, float y, GeoPoint p)
	{
		return false;
	}
}

// Stand-in for the Baidu map SDK's MapPoi (a labelled point of the base map), written for this project.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi
{
	public String strText;
	public GeoPoint geoPt;
}

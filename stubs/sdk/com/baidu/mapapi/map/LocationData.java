// Stand-in for the Baidu map SDK's LocationData (what the location layer shows), written for this project.
package com.baidu.mapapi.map;

public class LocationData
{
	public double latitude;
	public double longitude;
	public float direction;
	public float accuracy;
	public int satellitesNum;
}

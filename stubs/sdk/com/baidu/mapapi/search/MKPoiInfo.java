// Stand-in for the Baidu search SDK's MKPoiInfo (one place), written for this project.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo
{
	public String name;
	public String uid;
	public String address;
	public String city;
	public String phoneNum;
	public String postCode;
	public int ePoiType;
	public GeoPoint pt;
	public boolean hasCaterDetails;

	@Override
	public String toString()
	{
		return "MKPoiInfo[" + uid + "," + name + "," + address + "," + pt + "]";
	}
}

// Stand-in for the Baidu search SDK's MKPoiResult, written for this project.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult
{
	private final ArrayList<MKPoiInfo> pois;

	MKPoiResult(ArrayList<MKPoiInfo> pois)
	{
		this.pois = pois;
	}

	public ArrayList<MKPoiInfo> getAllPoi()
	{
		return pois;
	}

	public int getNumPois()
	{
		return pois.size();
	}
}

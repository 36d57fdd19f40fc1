// Stand-in for the Baidu map SDK's PoiOverlay (markers of search results), written for this project.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem>
{
	private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView)
	{
		super(null, mapView);
	}

	public void setData(ArrayList<MKPoiInfo> data)
	{
		removeAll();
		pois = data == null ? new ArrayList<MKPoiInfo>() : data;
		for (MKPoiInfo info : pois)
		{
			addItem(new OverlayItem(info.pt, info.name, info.address));
		}
	}

	public MKPoiInfo getPoi(int index)
	{
		return pois.get(index);
	}

	@Override
	protected boolean onTap(int index)
	{
		return false;
	}
}

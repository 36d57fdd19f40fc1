// Stand-in for the Baidu map SDK's OverlayItem (one marker), written for this project.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem
{
	protected GeoPoint mPoint;
	protected String mTitle;
	protected String mSnippet;
	private Drawable marker;

	public OverlayItem(GeoPoint point, String title, String snippet)
	{
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public GeoPoint getPoint()
	{
		return mPoint;
	}

	public void setGeoPoint(GeoPoint point)
	{
		mPoint = point;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public String getSnippet()
	{
		return mSnippet;
	}

	public Drawable getMarker()
	{
		return marker;
	}

	public void setMarker(Drawable marker)
	{
		this.marker = marker;
	}
}

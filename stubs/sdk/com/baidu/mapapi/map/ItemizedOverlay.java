// Stand-in for the Baidu map SDK's ItemizedOverlay (a layer of markers), written for this project. A tap within
// the marker radius of an item calls onTap(index); every tap also reaches onTap(point, mapView).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	/** How near (in pixels) a tap must be to a marker to hit it. */
	static final float HIT_RADIUS = 30;

	protected final MapView mMapView;
	private final Drawable defaultMarker;
	private final ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView)
	{
		this.defaultMarker = defaultMarker;
		this.mMapView = mapView;
	}

	public void addItem(Item item)
	{
		items.add(item);
	}

	public boolean removeItem(Item item)
	{
		return items.remove(item);
	}

	public boolean removeAll()
	{
		items.clear();
		return true;
	}

	public boolean updateItem(Item item)
	{
		return items.contains(item);
	}

	public Item getItem(int index)
	{
		return items.get(index);
	}

	public ArrayList<Item> getAllItem()
	{
		return items;
	}

	public int size()
	{
		return items.size();
	}

	protected boolean onTap(int index)
	{
		return false;
	}

	public boolean onTap(GeoPoint p, MapView mapView)
	{
		return false;
	}

	@Override
	boolean dispatchTap(MapView mapView, float x, float y, GeoPoint p)
	{
		int hit = -1;
		float best = HIT_RADIUS;
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i).getPoint() == null)
			{
				continue;
			}
			float[] xy = mapView.toPixels(items.get(i).getPoint());
			float d = (float) Math.hypot(xy[0] - x, xy[1] - y);
			if (d <= best)
			{
				best = d;
				hit = i;
			}
		}
		boolean taken = hit >= 0 && onTap(hit);
		return onTap(p, mapView) || taken;
	}
}

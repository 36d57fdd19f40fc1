/*
 * Map overlay of park items whose taps drive the activity's selection. A tap on an item stores it
 * as selectedParkItem, reports the new and previous indexes to the activity, records the new index
 * and pans the map to the item. Taps on empty map area return false.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 停车场覆盖物
 * 
 */

public final class ParkOverlay extends ItemizedOverlay
{
	public ParkOverlay(MyMapActivity activity, Drawable mark, MapView mapView)
	{
		super(mark, mapView);
		this.activity = activity;
	}

	final MyMapActivity activity;

	public final boolean onTap(int index)
	{
		try
		{
			super.onTap(index);
			activity.selectedParkItem = (PoiOverlayItem) getItem(index);
			// This is called before selectedIndex changes, so the activity receives the previously
			// selected index, or -1 when none is selected.
			activity.onParkItemSelected(index, activity.selectedIndex, this);
			activity.selectedIndex = index;
			activity.mapView.getController().animateTo(activity.selectedParkItem.getPoint());
		}
		catch (Resources.NotFoundException e)
		{
			// A missing resource is only logged, and the tap is still reported as handled.
			Log.e("[MyMapActivity]", "[ParkOverlay][onTap]", e);
		}
		return true;
	}

	public final boolean onTap(GeoPoint geopoint, MapView mapView)
	{
		return false;
	}
}

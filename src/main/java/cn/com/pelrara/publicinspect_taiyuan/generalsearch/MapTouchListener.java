/*
 * Handles long presses on the map: it stores the pressed point, asks for its reverse geocode,
 * marks it with a pin and pans the map to it. Taps and double taps are ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import cn.com.pelrara.publicinspect_taiyuan.R;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class MapTouchListener implements MKMapTouchListener
{
	MapTouchListener(MyMapActivity activity)
	{
		this.activity = activity;
	}

	final MyMapActivity activity;

	public final void onMapClick(GeoPoint point)
	{
	}

	public final void onMapDoubleClick(GeoPoint point)
	{
	}

	public final void onMapLongClick(GeoPoint point)
	{
		this.activity.longPressPoint = point;
		this.activity.geocodeSearch.reverseGeocode(point);
		// Clearing first keeps at most one pin on the overlay, so each long press replaces the
		// previous pin.
		this.activity.pinOverlay.removeAll();
		this.activity.pinItem = new OverlayItem(point, "", "");
		this.activity.pinItem.setMarker(this.activity.getResources().getDrawable(R.drawable.poiresult));
		this.activity.pinOverlay.addItem(this.activity.pinItem);
		this.activity.mapView.refresh();
		this.activity.mapView.getController().animateTo(point);
	}
}

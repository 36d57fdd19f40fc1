/*
 * Puts each forwarded fix onto the map activity's location overlay, then calls finishLocation on
 * the activity. On the first call, while locationData is still null, it creates the shared
 * LocationData, attaches it to the overlay and adds the overlay to the map; later calls reuse that
 * object. The position comes from the fix, or from the city coordinates saved in preferences when
 * useLocatedCity is set.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;

final class MapLocationListener implements LocationCallback
{
	MapLocationListener(MapActivity activity)
	{
		this.activity = activity;
	}

	final MapActivity activity;

	@Override
	public final void onLocation(BDLocation location)
	{
		activity.currentLocation = location;
		// A null locationData marks the first fix, so the overlay is added to the map only on this
		// path.
		if (activity.locationData == null)
		{
			activity.locationData = new LocationData();
			activity.locationOverlay.setData(activity.locationData);
			activity.mapView.setLocOverlay(activity.locationOverlay);
			activity.mapView.getOverlays().add(activity.locationOverlay);
		}
		if (MapActivity.useLocatedCity)
		{
			// Uses the stored city coordinates instead of this fix. They are stored in millionths
			// of a degree; missing or unparsable values parse as -1.
			activity.locationData.latitude = NumberParser.parseInt(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"), -1) / 1e6;
			activity.locationData.longitude = NumberParser.parseInt(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"), -1) / 1e6;
		}
		else
		{
			activity.locationData.latitude = activity.currentLocation.getLatitude();
			activity.locationData.longitude = activity.currentLocation.getLongitude();
		}
		// Direction and accuracy always come from the live fix, even when the position comes from
		// the stored city.
		activity.locationData.direction = activity.currentLocation.getDerect();
		activity.locationData.accuracy = activity.currentLocation.getRadius();
		activity.locationOverlay.setData(activity.locationData);
		activity.mapView.refresh();
		activity.finishLocation();
	}
}

/*
 * Builds and shows the nearby-results overlay for the map activity. buildOverlay lets the activity
 * fill its park items from the result list, clears the selection and rebuilds the park overlay
 * from those items. showOverlay refreshes the map when an overlay exists and otherwise tells the
 * user that nothing was found nearby.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.Toast;

import com.baidu.mapapi.map.Overlay;

import java.util.Iterator;
import java.util.List;

final class NearbyOverlayProvider implements PoiOverlayCallback
{
	NearbyOverlayProvider(MyMapActivity activity)
	{
		this.activity = activity;
	}

	final MyMapActivity activity;

	public final Overlay buildOverlay(List items)
	{
		MyMapActivity.populateOverlay(this.activity, items);
		// -1 means no item is selected, so the next tap on the park overlay passes -1 as the
		// previous index.
		this.activity.selectedIndex = -1;
		if (this.activity.parkOverlay != null)
		{
			this.activity.parkOverlay.removeAll();
			Iterator iterator = this.activity.parkItems.iterator();
			while (iterator.hasNext())
			{
				PoiOverlayItem item = (PoiOverlayItem) iterator.next();
				// The contains check skips duplicates, so an item listed twice in parkItems is
				// added once.
				if (!this.activity.parkOverlay.getAllItem().contains(item))
				{
					this.activity.parkOverlay.addItem(item);
				}
			}
		}
		// This is null when the activity has no park overlay, which makes showOverlay show the
		// no-data toast.
		return this.activity.parkOverlay;
	}

	public final void showOverlay(Overlay overlay)
	{
		if (overlay != null)
		{
			this.activity.mapView.refresh();
			return;
		}
		Toast.makeText(this.activity, "附近未获取到数据", Toast.LENGTH_SHORT).show();
	}
}

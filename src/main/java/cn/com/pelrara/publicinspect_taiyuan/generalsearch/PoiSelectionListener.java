/*
 * Shows or clears the chosen place in the map activity. A selected point becomes selectedPoi, its
 * name and address fill the info panel, the info and route panels become visible, and the route
 * button gets its route-planning label. Clearing is delegated to the activity's clearSelection.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.view.View;

import com.baidu.mapapi.search.MKPoiInfo;

final class PoiSelectionListener implements PoiSelectionListener2
{
	PoiSelectionListener(MyMapActivity activity)
	{
		this.activity = activity;
	}

	final MyMapActivity activity;

	@Override
	public final void onPoiSelected(MKPoiInfo poi)
	{
		activity.selectedPoi = poi;
		activity.infoPanel.setVisibility(View.VISIBLE);
		activity.routePanel.setVisibility(View.VISIBLE);
		activity.nameView.setText(poi.name);
		activity.addressView.setText(poi.address);
		activity.routeButton.setText("路线规划");
		activity.mapView.refresh();
	}

	@Override
	public final void onSelectionCleared()
	{
		MyMapActivity.clearSelection(activity);
	}
}

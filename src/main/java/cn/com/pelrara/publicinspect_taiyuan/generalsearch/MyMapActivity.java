/*
 * Facility map built on MapActivity. onCreate resolves the facility type from the searchType extra
 * and sets up its own map engine. It adds a second MKSearch whose listener sends geocode results
 * and POI selections back here, inflates the info panel and adds two overlays, one for facilities
 * and one for the long-press pin. Once the map has loaded, finishMapLoad works out the visible
 * bounding box and starts a PoiLoadTask for it, and populateOverlay turns the returned items into
 * markers. Selecting a facility or a POI fills the info panel, and the route button passes the
 * selection to RouteMapActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 设施图层地图：显示可见范围内某类设施（停车场、公厕、学校、医院）的标注，点击标注显示该设施，
 * 长按地图放置标记并查询该点地址。启动参数 "searchType" 为设施类型的英文名。
 */
public class MyMapActivity extends MapActivity
{
	static final String TAG = "[MyMapActivity]";

	GeoPoint longPressPoint;
	MKSearch geocodeSearch;
	ItemizedOverlay pinOverlay;
	OverlayItem pinItem;
	/**
	 * -1 means no facility is selected.
	 */
	int selectedIndex = -1;
	ParkOverlay parkOverlay;
	List parkItems = new ArrayList();
	PoiOverlayItem selectedParkItem;
	MKPoiInfo selectedPoi;
	View infoPanel;
	View routePanel;
	TextView nameView;
	TextView addressView;
	Button routeButton;
	private String searchType;
	private BMapManager mapManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Falls back to PART when the extra is missing or names no type.
		FacilityType facility = FacilityType.PART;
		for (FacilityType t : FacilityType.values())
		{
			if (t.toString().equals(getIntent().getStringExtra("searchType")))
			{
				facility = t;
			}
		}
		// searchType keeps the enum's string form, which PoiLoadTask receives.
		searchType = facility.toString();
		buildTitle(facility.getDisplayName(), true, "");

		// A separate engine from the one in LocateService, used only by this screen's geocode
		// search and destroyed in onDestroy.
		mapManager = new BMapManager(this);
		mapManager.init(null, new DebugGeneralListener(this));
		PoiSearchListener searchListener = new PoiSearchListener(this);
		searchListener.setGeocodeCallback(new GeocodeResultListener(this));
		searchListener.setPoiListener(new PoiSelectionListener(this));
		geocodeSearch = new MKSearch();
		geocodeSearch.init(mapManager, searchListener);
		// As in LocateService, the listener gets the search object only after init.
		searchListener.search = geocodeSearch;

		poiInfoLayout.setVisibility(View.VISIBLE);
		// Inflated into poiInfoLayout, so the findViewById calls below find the panel's views
		// through the activity.
		poiInfoView = LayoutInflater.from(this).inflate(R.layout.mymap_info, poiInfoLayout);
		infoPanel = findViewById(R.id.mymap_info_panel);
		routePanel = findViewById(R.id.mymap_route_panel);
		nameView = (TextView) findViewById(R.id.mymap_info_name);
		addressView = (TextView) findViewById(R.id.mymap_info_address);
		routeButton = (Button) findViewById(R.id.mymap_route_btn);
		routeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startRoute();
			}
		});

		parkOverlay = new ParkOverlay(this, getResources().getDrawable(R.drawable.icon_anjian), mapView);
		pinOverlay = new MyMapOverlay(this, getResources().getDrawable(R.drawable.poiresult), mapView);
		// The facility overlay is added to the map's overlay list before the pin overlay.
		mapView.getOverlays().add(parkOverlay);
		mapView.getOverlays().add(pinOverlay);
		mapView.regMapTouchListner(new MapTouchListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mapManager != null)
		{
			mapManager.destroy();
			mapManager = null;
		}
	}

	/**
	 * 地图加载完成后加载可见范围内的设施
	 */
	@Override
	public void finishMapLoad()
	{
		super.finishMapLoad();
		GeoPoint center = mapView.getMapCenter();
		// 可见范围：256像素在0级显示全球，每级放大一倍
		double degreesPerPixel = 360.0 / (256 * Math.pow(2, mapView.getZoomLevel()));
		// Before layout the view size is 0, so the screen size is used instead.
		int width = mapView.getWidth() > 0 ? mapView.getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = mapView.getHeight() > 0 ? mapView.getHeight() : getResources().getDisplayMetrics().heightPixels;
		double lat = center.getLatitudeE6() / 1E6;
		double lon = center.getLongitudeE6() / 1E6;
		// Half the view in degrees on each axis, using the same degrees-per-pixel for both. At
		// zoom 14 that is 360/(256*16384) ≈ 0.0000858, so a 1080-pixel width spans about 0.0927
		// degrees, 0.0463 on each side of the centre.
		double halfLat = height / 2.0 * degreesPerPixel;
		double halfLon = width / 2.0 * degreesPerPixel;
		AppLog.info(TAG, "加载设施图层:" + searchType);
		// The arguments are minimum longitude, minimum latitude, maximum longitude and maximum
		// latitude; NearbyOverlayProvider receives the result.
		new PoiLoadTask(searchType, this, new NearbyOverlayProvider(this)).execute(lon - halfLon, lat - halfLat,
				lon + halfLon, lat + halfLat);
	}

	/**
	 * 服务器返回的设施转成地图标注项
	 */
	static void populateOverlay(MyMapActivity activity, List items)
	{
		// Replaces the previous markers rather than appending to them.
		activity.parkItems.clear();
		for (Object o : items)
		{
			// Every item must be an AddressItem, or the cast throws.
			AddressItem poi = (AddressItem) o;
			activity.parkItems.add(new PoiOverlayItem(activity, poi.getPoint(), poi.getName(), poi.getAddress(), poi));
		}
	}

	/**
	 * 点击设施标注：突出显示该标注，信息栏显示名称和地址
	 */
	void onParkItemSelected(int index, int prevIndex, ParkOverlay overlay)
	{
		// The previous index is checked against the current item count because the overlay may
		// have been reloaded with fewer items; its marker is then set back to null.
		if (prevIndex >= 0 && prevIndex < overlay.getAllItem().size())
		{
			((OverlayItem) overlay.getItem(prevIndex)).setMarker(null);
		}
		// Relies on the caller having already set selectedParkItem to the tapped item.
		selectedParkItem.setMarker(getResources().getDrawable(R.drawable.icon_openmap_focuse_mark));
		// A facility selection clears any geocoded POI, so startRoute routes to the facility.
		selectedPoi = null;
		AddressItem poi = (AddressItem) selectedParkItem.getData();
		infoPanel.setVisibility(View.VISIBLE);
		routePanel.setVisibility(View.VISIBLE);
		nameView.setText(poi.getName());
		addressView.setText(poi.getAddress());
		mapView.refresh();
	}

	/**
	 * 清除选中的兴趣点并隐藏信息栏
	 */
	static void clearSelection(MyMapActivity activity)
	{
		activity.selectedPoi = null;
		activity.infoPanel.setVisibility(View.GONE);
		activity.routePanel.setVisibility(View.GONE);
		activity.mapView.refresh();
	}

	/**
	 * 以选中的设施或兴趣点为终点规划路线，起点为当前位置
	 */
	private void startRoute()
	{
		String name;
		GeoPoint point;
		// A POI takes priority over a facility; with neither selected, the button does nothing.
		if (selectedPoi != null)
		{
			name = selectedPoi.name;
			point = selectedPoi.pt;
		}
		else if (selectedParkItem != null)
		{
			name = selectedParkItem.getTitle();
			point = selectedParkItem.getPoint();
		}
		else
		{
			return;
		}
		Intent intent = new Intent(this, RouteMapActivity.class);
		intent.putExtra("searchType", 2);
		intent.putExtra("endAddDesc", name);
		// The endpoint goes out in millionths of a degree, as GeoPoint stores it.
		intent.putExtra("endLat", point.getLatitudeE6());
		intent.putExtra("endLon", point.getLongitudeE6());
		startActivity(intent);
	}
}

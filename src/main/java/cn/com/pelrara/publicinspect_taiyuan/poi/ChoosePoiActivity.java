/*
 * Shows a map where the user picks points of interest. onCreate builds the address panel and works
 * out the start point: first from the "location" intent extra, then from the saved chosen city,
 * then from the current location fix. It centers the map there, puts a marker overlay on it and
 * registers the long-press listener and the geocode callback. poiList keeps one AddressItem per
 * marker, which showPoiName reads by index. The geocode callback is removed in onPause and onStop
 * and set again in onResume.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.AddrResultCallback;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.PoiSearchListener;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.TapBlockingOverlay;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.ConfirmEditDialogBuilder;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ChoosePoiActivity extends MapActivity {
	TextView addressText;
	TextView tipText;
	private Button confirmButton;
	/**
	 * Starts as "" and is later replaced by the intent address, the saved city address or the
	 * fix's address; requestLocationDetailInfo appends to it.
	 */
	String address = "";
	ConfirmEditDialogBuilder dialogBuilder;
	TapBlockingOverlay poiOverlay;
	OverlayItem poiItem;
	/**
	 * Set by the long-press listener. While true, the confirm button only shows a wait toast.
	 */
	boolean isGeocoding;
	GeoPoint centerPoint;
	/**
	 * Raw list of AddressItem. Index 0 is the start marker and each later entry is added by
	 * AddPoiNameListener, so indices follow the order the markers were added.
	 */
	List poiList = null;//AddressItem

	private AddrResultCallback poiListener;
	protected PoiSearchListener poiManager;
	/**
	 * True at creation, so onCreate always takes the visible-hint branch. A long press sets it to
	 * false.
	 */
	boolean showTip = true;
	protected int selectedIndex = -1;
	String district;
	String street;
	 
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		this.buildTitle("兴趣点管理", true, "");

		this.poiInfoLayout = (LinearLayout) this.findViewById(R.id.map_poi_simple_info);
		LayoutInflater factory = LayoutInflater.from(this);
		poiInfoView = factory.inflate(R.layout.choose_location_map, poiInfoLayout);
		addressText = (TextView) poiInfoView.findViewById(R.id.choose_location_map_addr);
		tipText = (TextView) poiInfoView.findViewById(R.id.choose_location_map_tip);
		confirmButton = (Button) poiInfoView.findViewById(R.id.choose_location_map_confirm_btn);
		if (showTip)
		{
			tipText.setText("长按地图可以选择兴趣点位置");
			tipText.setVisibility(View.VISIBLE);
		}
		else
		{
			tipText.setVisibility(View.GONE);
		}
	 
		// Must be set before the lifecycle methods run, because onPause, onStop and onResume call
		// poiManager with no null check.
		poiManager = locationService.getSearchListener();
		confirmButton.setVisibility(View.GONE);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (isGeocoding) {
					Toast.makeText(ChoosePoiActivity.this, "正在查询地址信息，请稍后", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		poiList = new ArrayList();
		Intent intent = getIntent();
		String[] location = null;
		location  = intent.getStringArrayExtra("location");
		// The extra must have exactly three elements: latitude and longitude as integer strings,
		// then the address. A parse failure gives -1, so centerPoint is set only when both values
		// are positive. For example, {"12","34","a"} gives GeoPoint(12,34), while {"x","34","a"}
		// leaves centerPoint null.
		if (location !=null && location.length==3 ) {
		this.address = location[2];
		int latitude  =NumberParser.parseInt( location[0] ,-1);
		int longitude  =NumberParser.parseInt( location[1] ,-1);
		if (latitude >0&& longitude>0) {
			centerPoint  = new GeoPoint(latitude, longitude);									
		}}
		
		// address can only be null here if the extra's third element was null. In practice, a
		// missing or invalid point is what leads to the fallbacks.
		if ((address == null) || (centerPoint == null))
		{
			// The config city code and the config city name are both compared with the same saved
			// preference value. Only when neither matches are the saved city address and the
			// configured city point used; otherwise the current location fix is used.
			if (!AppConfig.getCityCode().equalsIgnoreCase(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""))&&
					!AppConfig.getCityName().equalsIgnoreCase(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", "")))
			{
				
				address = PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", "");
				centerPoint = AppConfig.getCityGeoPoint();
			}
			else
			{
				//从定位获取当前位置
				BDLocation location2 = locationService.getLocation();
				// A null fix or any of the listed location type codes counts as failure. The early
				// return then skips centering, the marker overlay and both listener registrations,
				// so poiListener stays null.
				if ((location2 == null) || (location2.getLocType() == 62) || (location2.getLocType() == 63)
						|| (location2.getLocType() >= 162))
				{
					Toast.makeText(this, "位置初始化失败，请检查网络", Toast.LENGTH_LONG).show();
					AppLog.error("[ChoosePoiActivity]", "上报问题选择位置我的位置获取失败");
					return;
				} else
				{
					address = location2.getAddrStr();
					district  = location2.getDistrict();
					street  = location2.getStreet();
					// Degrees are scaled by 1E6 and truncated to int, so 37.5 becomes 37500000.
					centerPoint = new GeoPoint((int) (location2.getLatitude() * 1E6),                        (int) (location2.getLongitude() * 1E6));
				}
				
			}
		}
		
 
		mapView.getController().setCenter( centerPoint );
		addressText.setText(address);
		
		// The marker starts at the resolved center point, so whichever branch set centerPoint
		// decides where it appears.
		poiItem = new OverlayItem(centerPoint, "", "");

		poiInfoLayout.setVisibility(View.VISIBLE);
		
		// Created on the thread running onCreate, so tasks posted by the touch listener and the
		// address listener run on that thread. Both listeners share this one handler.
		final Handler handler = new Handler();

		mapView.regMapTouchListner(new ChooseMapTouchListener(this, handler));

		poiListener = new AddressResultListener(this, handler);
		poiManager.setGeocodeCallback(poiListener);

		// The overlay is made after poiItem and gets it first, so the start marker has overlay
		// index 0, which matches poiList index 0.
		poiOverlay = new ParkOverlay(this,
				getResources().getDrawable(R.drawable.mid_marker), mapView);
		poiOverlay.addItem(poiItem);
		// poiList keeps one entry per marker: this one for the centre, then one per named point
		AddressItem centre = new AddressItem();
		centre.setAddress(address);
		poiList.add(centre);

		List<Overlay> overlays = mapView.getOverlays();
		overlays.add(poiOverlay);

		mapView.refresh();
		Toast.makeText(this, "长按地图可以增加兴趣点", Toast.LENGTH_LONG).show();
	}

	/**
	 * 地址不够精确时补上最近的兴趣点
	 */
	void requestLocationDetailInfo(String nearbyPoiName) {
		// Adds the nearby name with no separator: "A" + "B" gives "AB". Calling it twice appends
		// twice.
		address = address + nearbyPoiName;
	}

	@Override
	public void onPause() {
		// Removing the callback keeps geocode results from being delivered to the activity while
		// it is paused. onResume sets it again, so the two methods must stay paired.
		this.poiManager.setGeocodeCallback(null);
		// pausedFlag stays set only in test mode; onResume always clears it.
		pausedFlag = AppConfig.isTestMode();
		super.onPause();
	}

	@Override
	public void onStop() {
		this.poiManager.setGeocodeCallback(null);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// If onCreate returned early, poiListener is null and the callback stays unset.
		this.poiManager.setGeocodeCallback(poiListener);
		pausedFlag = false;
	}

	/**
	 * _arg is used as an index into poiList. An index at or beyond the list size returns without
	 * changing the text, so taps on markers with no entry are ignored.
	 */
	protected final void showPoiName(int _arg, ItemizedOverlay _overlay) {
		_overlay.getAllItem();

		if (this.poiList.size() <= _arg) {
			return;
		}
		AddressItem item = (AddressItem) poiList.get(_arg);
		String addr = item.getAddress();
		this.addressText.setText(addr);
	}
}

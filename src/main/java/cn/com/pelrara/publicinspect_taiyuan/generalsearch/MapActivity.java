/*
 * Base map screen. It builds the title bar, centres the map on a passed coordinate or on the
 * current city, and borrows the search object and map engine from the locate service held by
 * MainActivity. It installs its own location callback on LocateService and starts the service to
 * get a fresh fix, which MapLocationListener draws through locationOverlay. On destroy it removes
 * that callback only if no other screen has replaced it. finishMapLoad and finishLocation are
 * hooks for subclasses.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 地图基础界面：标题栏、地图、底部的兴趣点信息栏和我的位置图层。
 * 带coordinateX（经度）/coordinateY（纬度）启动时，地图以该点为中心，否则以当前城市为中心。
 */
public class MapActivity extends Activity
{
	/**
	 * 为true时我的位置图层显示定位到的城市，而不是当前位置
	 */
	public static boolean useLocatedCity = false;

	public MapView mapView;
	public MKSearch mkSearch;
	public LinearLayout poiInfoLayout;
	public View poiInfoView;
	public View routePlanView;
	public BDLocation currentLocation;
	public LocationData locationData;
	public LocationOverlay locationOverlay;
	public LocateService locationService;
	public boolean pausedFlag;
	private MapLocationListener mapLocationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		mapView = (MapView) findViewById(R.id.map_view);
		poiInfoLayout = (LinearLayout) findViewById(R.id.map_poi_simple_info);
		buildTitle("地图", true, "");

		// MainActivity must have set locateService before this screen opens, because the next
		// lines call it directly.
		locationService = MainActivity.locateService;
		mkSearch = locationService.getSearch();
		mapView.regMapViewListener(locationService.getMapManager(), new MapViewListener(this));
		mapView.getController().setZoom(14);
		Intent intent = getIntent();
		if (intent.hasExtra("coordinateX"))
		{
			// Extras go through String.valueOf, so both numeric and text extras parse. coordinateX
			// is the longitude and coordinateY the latitude.
			double longitude = Double.parseDouble(String.valueOf(intent.getExtras().get("coordinateX")));
			double latitude = Double.parseDouble(String.valueOf(intent.getExtras().get("coordinateY")));
			// GeoPoint takes latitude first, in millionths of a degree. For example, latitude 37.5
			// and longitude 112.25 give GeoPoint(37500000, 112250000); the int cast drops digits
			// beyond six decimals.
			mapView.getController().setCenter(new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6)));
		}
		else
		{
			mapView.getController().setCenter(AppConfig.getCityGeoPoint());
		}

		// 我的位置：重新定位一次，结果由MapLocationListener画到地图上
		locationOverlay = new LocationOverlay(mapView);
		mapLocationListener = new MapLocationListener(this);
		// Set before startService so the result of the new request reaches this screen.
		LocateService.locationCallback = mapLocationListener;
		Intent locate = new Intent(this, LocateService.class);
		// If the service is already running, this only triggers onStartCommand, which requests a
		// new fix.
		startService(locate);
	}

	/**
	 * 绘制标题栏
	 * 
	 * @param title
	 *        标题
	 * @param isShowBack
	 *        是否显示返回按钮
	 * @param strButton
	 *        显示在右边的按钮的文字，为""表示不显示按钮
	 */
	public void buildTitle(String title, boolean isShowBack, String strButton)
	{
		TextView txtTitle = (TextView) findViewById(R.id.map_title_txt);
		Button btnBack = (Button) findViewById(R.id.map_title_back);
		Button btnRight = (Button) findViewById(R.id.map_title_btn);
		txtTitle.setText(title);
		if (isShowBack)
		{
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					MapActivity.this.finish();
				}
			});
		}
		else
		{
			btnBack.setVisibility(View.GONE);
		}
		// Only the exact empty string hides the right button.
		if ("".equals(strButton))
		{
			btnRight.setVisibility(View.GONE);
		}
		else
		{
			btnRight.setText(strButton);
			btnRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 地图加载完成
	 */
	public void finishMapLoad()
	{
		// Subclasses override this and call super to keep the redraw.
		mapView.refresh();
	}

	@Override
	protected void onDestroy()
	{
		// Cleared only while it still holds this screen's listener, so a callback installed by a
		// newer screen survives.
		if (LocateService.locationCallback == mapLocationListener)
		{
			LocateService.locationCallback = null;
		}
		mapView.destroy();
		super.onDestroy();
	}

	/**
	 * 收到定位结果并画到地图上之后调用，子类按需处理
	 */
	public void finishLocation()
	{
	}
}

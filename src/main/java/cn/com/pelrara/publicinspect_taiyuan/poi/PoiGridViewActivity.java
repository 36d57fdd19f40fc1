/*
 * Shows a grid of nine point-of-interest categories and opens a web map search for the one tapped.
 * onCreate builds the grid items from three parallel arrays and reads the current location fix
 * from MainActivity's shared locate service. Each click picks a search URL and a map URL for the
 * category by its code. It then opens the search URL near the user when both coordinates are
 * positive, and the plain map URL otherwise.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CoordinateConverter;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeMenuItem;
import cn.com.pelrara.publicinspect_taiyuan.home.XGridViewAdapter;
import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiGridViewActivity extends BaseActivity {
	private static String TAG = "[PoiGridViewActivity]";

	/**
	 * HomeMenuItem list whose positions match the grid positions, so onItemClick can look items up
	 * by the clicked position.
	 */
	List items;
	public LocateService locateService;
	/**
	 * iconIds, names and codes are parallel: index i in each describes grid cell i. The loop
	 * bounds by names.length and indexes the other two, so all three must stay the same length.
	 */
	private int[] iconIds;
	private String[] names;
	private int[] codes;
	/**
	 * Each category code is stored in a HomeMenuItem's count field and read back by the switch in
	 * onItemClick.
	 */
	private final int serviceCode = 1, supermarketCode = 2, travelCode = 3,
			waterCode = 4, lockCode = 5, hospitalCode = 6, parkingCode = 7,
			movingCode = 8, repairCode = 9, toiletCode = 10, bikeCode = 11;
	private XGridViewAdapter adapter;

	private Button backButton;
	/**
	 * Kept as fields, so their values persist between clicks. A code that matches no case keeps
	 * the previous click's URLs, and the first such click uses "".
	 */
	String targetUrl = "", searchUrl = "", mapUrl = "";
	/**
	 * Starts empty and is replaced only when a fix exists. With no fix, get("x") and get("y")
	 * return null, but the search URLs that use them are not chosen then.
	 */
	Map locationParams = new HashMap();
	/**
	 * 0 means no fix was available. The click handler treats any non-positive value as missing.
	 */
	double latitude = 0d;
	double longitude = 0d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_gridview);

		// 兴趣点分类图标数组
		iconIds = new int[] { R.drawable.img_service,
				R.drawable.img_supermarket, R.drawable.img_travel,
				R.drawable.img_water, R.drawable.img_lock,
				R.drawable.img_hospital, R.drawable.img_park,
				R.drawable.img_move, R.drawable.img_maintanance };
		// 兴趣点分类名称数组
		names = new String[] { "家政服务", "超市", "旅行社", "供水站", "开锁公司", "医院", "停车场",
				"搬家公司", "维修公司" };
		codes = new int[] { serviceCode, supermarketCode, travelCode,
				waterCode, lockCode, hospitalCode, parkingCode, movingCode,
				repairCode };

		items = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			HomeMenuItem appInfo = new HomeMenuItem();
			appInfo.setName(names[i]);
			// The count field carries the category code, and setId carries the drawable resource.
			appInfo.setCount(codes[i]);
			appInfo.setId(iconIds[i]);
			items.add(appInfo);
		}

		// Read from MainActivity's static field when onCreate runs, so it may be null and is not
		// read again later.
		locateService = MainActivity.locateService;

		final XGridView gridView = (XGridView) findViewById(R.id.gv_poi);
		this.backButton = (Button) findViewById(R.id.btn_poi_back);

		adapter = new XGridViewAdapter(this, items);
		gridView.setAdapter(adapter);

		// When locateService or its fix is null, latitude and longitude stay 0, which later selects
		// mapUrl instead of searchUrl.
		if (locateService != null && locateService.getLocation() != null) {
			latitude = locateService.getLocation().getLatitude();
			longitude = locateService.getLocation().getLongitude();
			AppLog.info("Map", "经纬度：" + longitude + "," + latitude);
			// The converter takes longitude first and returns a map with "x" and "y" keys, which
			// are put into the nb_x and nb_y parameters of the search URLs.
			locationParams = CoordinateConverter.convert(longitude, latitude);
		}

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView arg0, View arg1, int pos,
					long arg3) {
				// pos indexes items directly, which works because the adapter was built from the
				// same list.
				HomeMenuItem item = (HomeMenuItem) items.get(pos);

				// The cases are matched by code, not by grid position, so the order of the arrays
				// can change without changing the URLs.
				switch (item.getCount()) {
				case supermarketCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E8%B6%85%E5%B8%82&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E8%B6%85%E5%B8%82&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0/vt=";
					break;
				case serviceCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E5%AE%B6%E6%94%BF&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=1&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12529931,4535537&s=s%26da_src%3DsearchBox.button%26wd%3D%E5%AE%B6%E6%94%BF%E6%9C%8D%E5%8A%A1%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D12%26from%3Dwebmap%26biz_forward%3D%7B%22scaler%22%3A1%2C%22styles%22%3A%22pl%22%7D%26sug_forward%3D";
					break;
				case parkingCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E5%81%9C%E8%BD%A6%E5%9C%BA&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12511188,4526431&s=s%26da_src%3DsearchBox.button%26wd%3D%E5%81%9C%E8%BD%A6%E5%9C%BA%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D12%26b%3D(12491156%2C4498847%3B12553108%2C4539231)%26from%3Dwebmap%26biz_forward%3D%7B%22scaler%22%3A1%2C%22styles%22%3A%22pl%22%7D%26sug_forward%3D";
					break;
				case toiletCode:
					targetUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=13&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12525813,4536018&s=s%26da_src%3DsearchBox.button%26wd%3D%E5%85%AC%E5%8E%95%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D13%26from%3Dwebmap%26biz_forward%3D%7B%22scaler%22%3A1%2C%22styles%22%3A%22pl%22%7D%26sug_forward%3D";
					break;
				case bikeCode:
					targetUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12515714,4531738&s=s%26da_src%3DsearchBox.button%26wd%3D%E5%85%AC%E5%85%B1%E8%87%AA%E8%A1%8C%E8%BD%A6%E7%82%B9%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D13%26b%3D(12516693%2C4525922%3B12547669%2C4546114)%26from%3Dwebmap%26biz_forward%3D%26sug_forward%3D";
					break;
				case waterCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E4%BE%9B%E6%B0%B4&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=11&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12496660,4519071&s=s%26da_src%3DsearchBox.button%26wd%3D%E4%BE%9B%E6%B0%B4%E7%AB%99%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D11%26b%3D(12477972%2C4490719%3B12601876%2C4571487%26from%3Dwebmap%26biz_forward%3D%26sug_forward%3D";
					break;
				case hospitalCode:
					// Unlike the other search URLs, this one puts the coordinates before a
					// different tail and uses searchFlag=more_cate.
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E5%8C%BB%E9%99%A2&searchFlag=more_cate&c=176&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y")
							+ "&sfrom=map&src_from=webapp_all_nearby/";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12509396,4519039&s=s%26da_src%3DsearchBox.button%26wd%3D%E5%8C%BB%E9%99%A2%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D12%26from%3Dwebmap%26biz_forward%3D%7B%22scaler%22%3A1%2C%22styles%22%3A%22pl%22%7D%26sug_forward%3D";
					break;
				case lockCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E5%BC%80%E9%94%81%E5%BC%80%E9%94%81&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=11&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12514452,4531103&s=s%26da_src%3DsearchBox.button%26wd%3D%E5%BC%80%E9%94%81%E5%85%AC%E5%8F%B8%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D11%26from%3Dwebmap%26biz_forward%3D%26sug_forward%3D";
					break;
				case movingCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E6%90%AC%E5%AE%B6%E6%90%AC%E5%AE%B6&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12511188,4526399&s=s%26da_src%3DsearchBox.button%26wd%3D%E6%90%AC%E5%AE%B6%E5%85%AC%E5%8F%B8%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D12%26b%3D(12492948%2C4506239%3B12554900%2C4546623)%26from%3Dwebmap%26biz_forward%3D%7B%22scaler%22%3A1%2C%22styles%22%3A%22pl%22%7D%26sug_forward%3D";
					break;
				case repairCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E7%BB%B4%E4%BF%AE&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12519445,4536034&s=con%26from%3Dwebmap%26c%3D176%26wd%3D%E7%BB%B4%E4%BF%AE%E5%85%AC%E5%8F%B8%26wd2%3D%26pn%3D0%26nn%3D0%26db%3D0%26sug%3D0%26addr%3D0%26%26";
					break;
				case travelCode:
					searchUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E6%97%85%E8%A1%8C%E7%A4%BE&c=176&searchFlag=bigBox&version=5&exptype=dep&src_from=webapp_all_bigbox&sug_forward=&src=0&nb_x="
							+ locationParams.get("x")
							+ "&nb_y="
							+ locationParams.get("y") + "&center_rank=1/vt=";
					mapUrl = "http://map.baidu.com/?newmap=1&shareurl=1&l=12&tn=B_NORMAL_MAP&hb=B_SATELLITE_STREET&c=12529931,4535505&s=s%26da_src%3DsearchBox.button%26wd%3D%E6%97%85%E8%A1%8C%E7%A4%BE%26c%3D176%26src%3D0%26wd2%3D%26sug%3D0%26l%3D12%26from%3Dwebmap%26biz_forward%3D%7B%22scaler%22%3A1%2C%22styles%22%3A%22pl%22%7D%26sug_forward%3D";
					break;
				default:
					break;
				}
				// Both values must be strictly positive. For example, latitude 0 and longitude 0,
				// as when no fix exists, select mapUrl.
				if ((longitude > 0) && (latitude > 0)) {
					targetUrl = searchUrl;
				} else {
					targetUrl = mapUrl;
				}
				// ACTION_VIEW hands the URL to whatever app on the device handles it, so the
				// results open outside this activity.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(targetUrl));
				startActivity(intent);
			}
		});
	}

	/**
	 * This and the next two overrides only call the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

package cn.com.pelrara.publicinspect_taiyuan.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.BasicDataService;
import cn.com.pelrara.publicinspect_taiyuan.ConfigLoadTask;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ActivityPreferences;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * City chooser. The list shows the located city, the hot cities and all supported cities sorted
 * by pinyin initial; the search box filters by name or pinyin. Choosing a city loads its config
 * (CityChooseCallback): on first login the city is stored and the main screen opens, later the
 * choice is broadcast as cityend.
 */
public class ChooseCityActivity extends BaseActivity implements OnItemClickListener {
	public static String EXTRA_FIRST_LOGIN = "first_login";
	public static String EXTRA_SHOW_BACK = "show_back";
	static City locatedCity;

	String tag = "[ChooseCityActivity]";
	ProgressDialog progressDialog;
	boolean firstLaunch;
	SharedPreferences.Editor cityManager;
	LocateService locateService;
	BasicDataService dataService;
	/** Rows shown without a search: titles (pinned), the located city at 1, hot and all cities. */
	List cityList = new ArrayList();
	List allCities = new ArrayList();
	List filteredCities = new ArrayList();
	ChooseCityAdaptor cityAdapter;

	private CityServiceConnection dataConnection;
	private LocateServiceConnection locateConnection;
	private CityLocateReceiver locateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// on the first run this screen comes before the main screen, which otherwise sets it
		ActivityPreferences.setContext(getApplicationContext());
		setContentView(R.layout.choose_city);
		firstLaunch = getIntent().getBooleanExtra(EXTRA_FIRST_LOGIN, false);
		buildTitle("选择城市", getIntent().getBooleanExtra(EXTRA_SHOW_BACK, false),
				(ViewGroup) findViewById(R.id.page_title), R.id.choose_city_title_text,
				R.id.choose_city_back);
		cityManager = getSharedPreferences("SP_CHOOSED_CITY", Context.MODE_PRIVATE).edit();

		if (AppConfig.completedItems != null)
			allCities.addAll(AppConfig.completedItems);
		Collections.sort(allCities, new CityInitialComparator(this));
		City title = new City("", "定位城市");
		title.markPinned();
		cityList.add(title);
		cityList.add(locatedCity != null ? new City(locatedCity.getCode(), locatedCity.getName())
				: new City("", "正在定位..."));
		List hotCities = getHotCities();
		if (hotCities.size() > 0) {
			title = new City("", "热门城市");
			title.markPinned();
			cityList.add(title);
			cityList.addAll(hotCities);
		}
		title = new City("", "全部城市");
		title.markPinned();
		cityList.add(title);
		cityList.addAll(allCities);

		cityAdapter = new ChooseCityAdaptor(this);
		cityAdapter.setMdata(cityList);
		ListView listView = (ListView) findViewById(R.id.choose_city_list);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(this);
		((EditText) findViewById(R.id.choose_city_search)).addTextChangedListener(new CitySearchWatcher(this));

		if (allCities.size() == 0) {
			AppLog.warn(tag, "没有城市列表");
			new AlertDialog.Builder(this).setMessage("获取城市列表失败，请稍候重试！")
					.setPositiveButton("确定", new CityDialogClickListener(this)).show();
		}

		locateReceiver = new CityLocateReceiver(this);
		registerReceiver(locateReceiver, new IntentFilter(
				"cn.com.pelrara.publicinspect_taiyuan.generalsearch.locateService.locate_success"));
		if (firstLaunch && locatedCity == null)
			LocateService.locationCallback = new LocatedCityCallback(this);
		// the fix taken before this screen went unheard: the locate service locates again
		if (locatedCity == null)
			LocateService.setNeedLocate(true);
		dataConnection = new CityServiceConnection(this);
		bindService(new Intent(this, BasicDataService.class), dataConnection, Context.BIND_AUTO_CREATE);
		locateConnection = new LocateServiceConnection(this);
		bindService(new Intent(this, LocateService.class), locateConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * The supported cities the server marks as hot, in list order.
	 */
	List getHotCities() {
		List hotCities = new ArrayList();
		for (City city : (List<City>) allCities)
			if (city.isSelected())
				hotCities.add(city);
		return hotCities;
	}

	/**
	 * The supported city whose effective code or name matches a located city, or null.
	 */
	City findSupportedCity(String code, String name) {
		for (City city : (List<City>) allCities) {
			if ((code != null && code.length() > 0 && code.equals(city.getEffectiveCode()))
					|| (name != null && name.equals(city.getName())))
				return city;
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		City city = (City) cityAdapter.getItem(position);
		if (city.pinned)
			return;
		// The located row carries the location's code and name; it is chosen through the
		// supported city it names.
		if (cityList.get(1) == city) {
			if ("".equals(city.getCode()))
				return;
			city = findSupportedCity(city.getCode(), city.getName());
			if (city == null) {
				Toast.makeText(this, "对不起，你选择的城市暂时不支持", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		chooseCity(this, city);
	}

	/**
	 * Loads the chosen city's config from the server; CityChooseCallback takes the result.
	 */
	static void chooseCity(ChooseCityActivity activity, City city) {
		AppLog.info(activity.tag, "选择城市:" + city.getName());
		if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("正在获取城市配置信息，请稍候...");
			activity.progressDialog.show();
		}
		AppConfig.useDefaultServer = true;
		ConfigLoadTask task = new ConfigLoadTask();
		task.setListener(new CityChooseCallback(activity, city));
		task.execute(new String[] { city.getCode() });
	}

	@Override
	protected void onDestroy() {
		if (LocateService.locationCallback instanceof LocatedCityCallback)
			LocateService.locationCallback = null;
		unregisterReceiver(locateReceiver);
		unbindService(dataConnection);
		unbindService(locateConnection);
		super.onDestroy();
	}
}

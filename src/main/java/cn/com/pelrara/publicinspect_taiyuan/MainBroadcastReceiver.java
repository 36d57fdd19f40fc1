/*
 * Reacts to three broadcast actions on behalf of MainActivity, reading and changing its fields
 * directly. A stage change builds the tabs once the data service reaches stage 2. A failed initial
 * load shows a toast and exits. A newly chosen city that differs from the current one rebuilds the
 * navigation, stores the city in AppConfig and preferences, and may start a point-of-interest
 * search in that city.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.ChosenCitySaver;
import cn.com.pelrara.publicinspect_taiyuan.home.City;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 主界面的广播接收器
 */
final class MainBroadcastReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.STAGE_CHANGE".equals(action)) {// 阶段变化
			Log.i("MainActivity", "BC_STAGE_CHANGE");
			Log.i("MainActivity", String.valueOf(activity.basicDataService.getStage()));
			// Stages below 2 are ignored; any later stage, not only 2, triggers initTabs.
			if (activity.basicDataService.getStage() >= 2) {
				// 资源初始化完毕
				Log.i("MainActivity", "toresInitFinish");
				activity.initTabs();
			}
		} else if ("cn.com.pelrara.publicinspect_taiyuan.BasicDataService.INITIAL_END".equals(action)) {// 基础资源初始化完毕
			Log.i("MainActivity", "BC_INITIAL_END");
			// A missing result extra defaults to false and is handled as a failure.
			boolean result = intent.getBooleanExtra("result", false);
			if (!result) {
				// 初始化失败，退出
				Toast.makeText(activity.getApplicationContext(), "资源初始化失败", Toast.LENGTH_LONG).show();
				activity.exitApp();
			}
		} else if ("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend".equals(action)) {// 切换城市获取城市坐标
			City city = (City) intent.getSerializableExtra("city");
			// Codes are compared ignoring case; a null city or the current city does nothing.
			if (city != null && !city.getCode().equalsIgnoreCase(AppConfig.getCityCode())) {
				activity.topBar.removeAllViews();
				activity.navbarMoreList.removeAllViews();
				// These run while AppConfig still holds the previous city code, which is replaced
				// only afterwards.
				activity.doSwitchData();
				activity.fillNavbar();
				activity.basicDataService.setStage(2, true);
				AppConfig.setCityCode(city.getCode());
				AppConfig.setToken(city.getName());
				AppConfig.setUserId(city.getEffectiveCode());
				AppConfig.setUserName(city.getSpelling());
				PreferenceUtil.putStrings("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" }, new String[] { city.getCode(), city.getName(), city.getEffectiveCode(), city.getSpelling() });
				// A missing locate-city preference reads as "", so the search starts. The callback
				// is installed before poiSearchInCity so that the results reach ChosenCitySaver.
				if (!city.getEffectiveCode().equals(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
					MainActivity.locateService.getSearchListener().setPoiSelectCallback(new ChosenCitySaver());
					MainActivity.locateService.getSearch().poiSearchInCity(city.getSpelling(), "市政府");
				}
			}
		}
	}

}

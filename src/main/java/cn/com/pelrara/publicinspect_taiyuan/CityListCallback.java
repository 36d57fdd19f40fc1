/*
 * Reacts to the loaded city list during login. A null or empty list shows a toast and stops.
 * Otherwise it publishes the list to MainActivity, logs the SSO user in, copies the chosen city
 * into AppConfig and preferences, and asks the basic data service to reload. When the city differs
 * from the last located one it starts a POI search, then opens MainActivity and finishes the login
 * screen. It reads the activity's progressDialog, ssoRequestValue and basicDataService and the
 * static LoginActivity.locateService, so the services must be bound before onLoaded runs.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.ChosenCitySaver;
import cn.com.pelrara.publicinspect_taiyuan.home.City;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

// 请求城市信息回调
final class CityListCallback implements ConfigLoadListener {
	final LoginActivity activity;
	final City city;

	/**
	 * @param loginActivity
	 * @param city
	 */
	CityListCallback(LoginActivity loginActivity, City city) {
		this.activity = loginActivity;
		this.city = city;
	}

	@Override
	public void onLoaded(List citiesList) {
		// 表明城市列表已经加载
		AppConfig.useDefaultServer = false;
		// Dismissing is wrapped in a try so that any exception from the dialog cannot stop the
		// rest of the login flow.
		try {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		if (citiesList == null || citiesList.size() == 0) {
			Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The raw list goes into a static field, so MainActivity can still read it after this
		// activity finishes.
		MainActivity.btnList = (ArrayList) citiesList;
		activity.initPersonInfo(activity.ssoRequestValue);
		// 修改配置
		// configuration changes
		final City city_ = city;
		AppConfig.setCityCode(city_.getCode());
		// The token and user fields are filled from the city's name, effective code and spelling;
		// the same four values, in the same order, are persisted under SP_CHOOSED_CITY to match
		// the four keys.
		AppConfig.setToken(city_.getName());
		AppConfig.setUserId(city_.getEffectiveCode());
		AppConfig.setUserName(city_.getSpelling());
		PreferenceUtil.putStrings("SP_CHOOSED_CITY",
				new String[] { "CHOOSED_CITY_CODE",
						"CHOOSED_CITY_NAME",
						"CHOOSED_LOCATECITY_CODE",
						"CHOOSED_LOCATECITY_NAME" }, new String[] {
						city_.getCode(), city_.getName(),
						city_.getEffectiveCode(), city_.getSpelling() });
		// 保存版本信息
		PreferenceUtil.putString("SP_APK",
				"APK_FIRST_TIME", "1");
		// 直接去拉取xml基础信息
		// Directly to pull the XML basic information
		activity.basicDataService.reloadData();
		//
		// 如果重新选择的城市与第一次默认定位的城市不同，则设置为最新选择的城市
		// If the city chosen again with the city first default positioning different, is set to select the latest city
		String lastLocate = PreferenceUtil.getString(
				"SP_LOCATE_CITY",
				"LOCATE_CITY_CODE", "");
		// The stored locate code defaults to empty, so on a first run any non-empty effective code
		// counts as a city change.
		boolean isChangeCity = !city_.getEffectiveCode().equals(
				lastLocate);
		if (isChangeCity) {
			LoginActivity.locateService.getSearchListener().setPoiSelectCallback(
					new ChosenCitySaver());
			LoginActivity.locateService
					.getSearch()
					.poiSearchInCity(city_.getSpelling(),
							"市政府");
		}
		// 启动
		Intent intent = new Intent(activity,
				MainActivity.class);
		// REORDER_TO_FRONT brings an existing MainActivity in the task forward instead of creating
		// a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.finish();
	}
}

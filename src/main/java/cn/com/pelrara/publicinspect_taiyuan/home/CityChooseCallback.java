/*
 * Handles the function-configuration result after a city is picked in ChooseCityActivity. If the
 * result is empty, a first launch shows a failure toast; otherwise CityLoadTask is run to
 * self-test and try the cached configuration. A non-empty result becomes MainActivity.btnList. On
 * a first launch the city is then written to AppConfig and preferences and MainActivity is
 * started; otherwise the city-chosen broadcast is sent. Both success branches finish the activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.ConfigLoadListener;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.ChosenCitySaver;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

final class CityChooseCallback implements ConfigLoadListener {
	final ChooseCityActivity activity;
	final City city;

	CityChooseCallback(ChooseCityActivity activity, City city) {
		super();
		this.activity = activity;
		this.city = city;
	}

	@Override
	public final void onLoaded(List result) {
		// This is reset on every result, whether it succeeded or failed.
		AppConfig.useDefaultServer = false;
		try {
			// Any exception from dismissing the dialog is ignored, so handling of the result
			// continues regardless.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
		} catch (Exception ignored) {
		}
		if (result == null || result.size() == 0) {
			if (activity.firstLaunch) Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
			else new CityLoadTask(activity, this.city).execute();
		} else {
			MainActivity.btnList = (ArrayList) result;
			if (activity.firstLaunch) {
				City city = this.city;
				AppConfig.setCityCode(city.getCode());
				AppConfig.setToken(city.getName());
				AppConfig.setUserId(city.getEffectiveCode());
				AppConfig.setUserName(city.getSpelling());
				// These are the same four values just given to AppConfig: code, name, effective
				// code and spelling, in that order.
				PreferenceUtil.putStrings("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME",
						"CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" }, new String[] { city.getCode(),
						city.getName(), city.getEffectiveCode(), city.getSpelling() });
				PreferenceUtil.putString("SP_APK", "APK_FIRST_TIME", "1");
				activity.cityManager.commit();
				// The POI search for "市政府" in this city runs only when the effective code differs
				// from the stored located-city code; ChosenCitySaver receives its result.
				if (!city.getEffectiveCode().equals(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
					activity.locateService.getSearchListener().setPoiSelectCallback(new ChosenCitySaver());
					activity.locateService.getSearch().poiSearchInCity(city.getSpelling(), "市政府");
				}
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent();
				// This is the action that CityChangedReceiver listens for.
				intent.setAction("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend");
				intent.putExtra("city", this.city);
				activity.sendBroadcast(intent);
			}
			activity.finish();
		}
	}
}

/*
 * Fallback used when fetching a city's configuration failed. SelfTester runs off the UI thread,
 * and onPostExecute checks the reported status. If it is "正常" and the cached function
 * configuration for the city's code is non-empty, the cache becomes MainActivity.btnList, the
 * city-chosen broadcast is sent and the activity finishes. Every other outcome resets
 * customServerUrl to the default and shows and logs a retry message.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionDAO;
import cn.com.pelrara.publicinspect_taiyuan.selftest.SelfTester;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CityLoadTask extends AsyncTask<Object, Object, Object> {
	City city;
	final ChooseCityActivity activity;

	@Override
	protected final Object doInBackground(Object[] params) {
		return runSelfTest();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// If the self-test threw, result is an empty map, so get returns null,
		// equalsIgnoreCase(null) is false, and the failure branch runs.
		if ("正常".equalsIgnoreCase((String) ((HashMap) result).get("状态"))) {
			List functionButtons = MainFunctionDAO.loadFunctionConfig(this.city.getCode());
			if (functionButtons == null || functionButtons.size() == 0) {
				// An empty cache is handled exactly like a failed self-test.
				AppConfig.customServerUrl = AppConfig.defaultServerUrl;
				Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
				AppLog.error(activity.tag, "获取城市配置信息失败，请稍候重试！");
			} else {
				Toast.makeText(activity, "获取城市配置信息失败，使用缓存配置！", Toast.LENGTH_SHORT).show();
				AppLog.warn(activity.tag, "获取城市配置信息失败，使用缓存配置！");
				MainActivity.btnList = (ArrayList) functionButtons;
				Intent intent = new Intent();
				intent.setAction("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend");
				intent.putExtra("city", this.city);
				activity.sendBroadcast(intent);
				activity.finish();
			}
		} else {
			AppConfig.customServerUrl = AppConfig.defaultServerUrl;
			Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
			AppLog.error(activity.tag, "获取城市配置信息失败，请稍候重试！");
		}
	}

	public CityLoadTask(ChooseCityActivity activity, City city) {
		super();
		this.activity = activity;
		this.city = city;
	}

	/**
	 * On an exception this returns an empty map rather than null, so the cast and lookup in
	 * onPostExecute still work.
	 */
	private HashMap runSelfTest() {
		HashMap testResult = new HashMap();
		try {
			testResult = new SelfTester(false).runTests();
		} catch (Exception e) {
			AppLog.logException(this.activity.tag, "SelfTestingAsyncTask", e);
		}
		return testResult;
	}
}

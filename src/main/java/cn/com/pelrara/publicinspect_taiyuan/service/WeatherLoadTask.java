/*
 * Calls the activity's fetchWeatherXml off the UI thread; on the UI thread it hides progress and
 * shows failView for null, otherwise it shows mainView and calls showWeather.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.os.AsyncTask;
import android.view.View;

/**
 * 后台取天气 XML 并解析，完成后显示当天天气，失败显示提示
 */
final class WeatherLoadTask extends AsyncTask<Object, Void, String>
{
	final WeatherActivity activity;

	WeatherLoadTask(WeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params)
	{
		return activity.fetchWeatherXml();
	}

	@Override
	protected void onPostExecute(String xml)
	{
		activity.progressBar.setVisibility(View.GONE);
		if (xml == null)
		{
			activity.failView.setVisibility(View.VISIBLE);
			return;
		}
		activity.mainView.setVisibility(View.VISIBLE);
		// The returned string only decides success or failure here; showWeather receives only the
		// activity.
		WeatherActivity.showWeather(activity);
	}
}

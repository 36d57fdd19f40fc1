/*
 * Calls the activity's fetchPageHtml off the UI thread; on the UI thread it hides the progress
 * bar, shows failView for null, or renders the HTML in the WebView with no base URL.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.os.AsyncTask;
import android.view.View;

/**
 * 后台取天气页面，取到后在 WebView 中显示，失败显示提示
 */
final class WebPageLoadTask extends AsyncTask<Object, Void, String>
{
	final WeatherWebActivity activity;

	WebPageLoadTask(WeatherWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params)
	{
		return activity.fetchPageHtml();
	}

	@Override
	protected void onPostExecute(String page)
	{
		activity.progressBar.setVisibility(View.GONE);
		if (page == null)
		{
			activity.failView.setVisibility(View.VISIBLE);
			return;
		}
		activity.webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
	}
}

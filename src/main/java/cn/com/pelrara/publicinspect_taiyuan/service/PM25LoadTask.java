/*
 * Calls the activity's fetchPage off the UI thread, then on the UI thread hides the progress view
 * and shows the failure text for null, or renders the returned HTML in the WebView.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.os.AsyncTask;
import android.view.View;

/**
 * 后台取 PM2.5 页面，取到后在 WebView 中显示，失败显示提示
 */
final class PM25LoadTask extends AsyncTask<Object, Void, String>
{
	final PM25Activity activity;

	PM25LoadTask(PM25Activity activity)
	{
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params)
	{
		return activity.fetchPage();
	}

	@Override
	protected void onPostExecute(String page)
	{
		activity.overtimeProgress.setVisibility(View.GONE);
		if (page == null)
		{
			activity.failText.setVisibility(View.VISIBLE);
			return;
		}
		// With a null base URL, relative links in the page have no base to resolve against.
		activity.webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
	}
}

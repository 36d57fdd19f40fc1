/*
 * Keeps link taps inside the same WebView: each URL is loaded in place, and returning true stops
 * it from going anywhere else.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接在本 WebView 中打开
 */
final class PM25WebViewClient extends WebViewClient
{
	final PM25Activity activity;

	PM25WebViewClient(PM25Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}

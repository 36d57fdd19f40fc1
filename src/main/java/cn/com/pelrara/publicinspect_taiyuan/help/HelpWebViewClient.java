/*
 * Makes each link clicked in the help WebView load in that same view; returning true tells the
 * WebView the URL was handled here.
 */
package cn.com.pelrara.publicinspect_taiyuan.help;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

	final HelpActivity activity;

	HelpWebViewClient(HelpActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}

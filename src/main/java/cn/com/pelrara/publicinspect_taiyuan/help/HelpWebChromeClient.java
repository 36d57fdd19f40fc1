/*
 * Forwards WebView load progress (0–100) to the activity's window progress bar (0–10000) by
 * multiplying by 100, so 45 becomes 4500.
 */
package cn.com.pelrara.publicinspect_taiyuan.help;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HelpWebChromeClient extends WebChromeClient {

	final HelpActivity activity;

	HelpWebChromeClient(HelpActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		activity.setProgress(progress * 100);
	}

}

package cn.com.pelrara.publicinspect_taiyuan.service;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.net.URLEncoder;

/**
 * Web page of a home grid entry: the intent extra "type" is the entry's type code, the title is
 * its name and the page is the mobile map search for that name in the city, as the POI grid opens
 * it.
 */
public class WebUrlShowActivity extends BaseActivity {
	private static final String logTag = "[WebUrlShowActivity]";
	private static final int[] types = { 9, 16, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33 };
	private static final String[] titles = { "太原公交", "火车票查询", "违章查询", "便民电话", "快递查询", "天气预报",
			"附近公厕", "公共自行车", "加油站", "充电站", "附近医院", "停车场", "附近超市", "家政服务", "旅行社", "搬家公司" };
	static final String SEARCH_URL = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%s&c=176&searchFlag=bigBox&version=5&exptype=dep";

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_url_show);
		String title = titleOf(getIntent().getIntExtra("type", 0));
		buildTitle(title, true, (ViewGroup) findViewById(R.id.page_title), R.id.web_url_title_text,
				R.id.web_url_back);
		webView = (WebView) findViewById(R.id.web_url_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		try {
			String url = String.format(SEARCH_URL, URLEncoder.encode(title, "UTF-8"));
			AppLog.info(logTag, "打开网页:" + url);
			webView.loadUrl(url);
		} catch (Exception e) {
			AppLog.error(logTag, e.getMessage());
		}
	}

	/**
	 * The entry name of a type code, "" for a code with no entry.
	 */
	static String titleOf(int type) {
		for (int i = 0; i < types.length; i++)
			if (types[i] == type)
				return titles[i];
		return "";
	}
}

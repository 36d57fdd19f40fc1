/*
 * Shows an air-quality web page chosen by the configured city code. onCreate wires the views and
 * starts a PM25LoadTask built with this activity. fetchPage downloads the page for the current
 * city, hides its top bar and footer by adding inline display:none styles, and returns the HTML or
 * null. onDestroy cancels the task so it does not outlive the screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.HtmlUtil;
import cn.com.pelrara.publicinspect.HttpUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;

public class PM25Activity extends Activity
{
	/* Views */
	ViewGroup topBar;
	/**
	 * These fields are left package-private, unlike backButton, so same-package classes handed
	 * this activity can reach them.
	 */
	ProgressBarWithText overtimeProgress;
	TextView failText;
	private Button backButton;
	WebView webView;
	
	/**
	 * Default page for city codes that fetchPage does not match. fetchPage overwrites this field,
	 * so a match persists for the activity's lifetime.
	 */
	private String url = "http://m.weather.com.cn/";
	private AsyncTask loadTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm25_activity);
		
		topBar = (ViewGroup) findViewById(R.id.pm25_top);
		backButton = (Button) findViewById(R.id.pm25_backButton);
		overtimeProgress = (ProgressBarWithText) findViewById(R.id.pm25_overtimepross);
		failText = (TextView) findViewById(R.id.pm25_data_fail);
		
		//获取webView并设置自定义的WebViewClient
		webView = (WebView) findViewById(R.id.pm25_webview);
		webView.setWebViewClient(new PM25WebViewClient(this));
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		loadTask = new PM25LoadTask(this);
		loadTask.execute();
	}

	//根据定位城市的信息，从网络上获取PM2.5的信息
	final String fetchPage()
	{
		//根据cityId选择不同的地址
		if("2927".equals(AppConfig.getCityCode())) 
			url = "http://m.cnpm25.cn/pm/nanchang.html";  //南昌市
		else if("164".equals(AppConfig.getCityCode())) 
			url = "http://m.cnpm25.cn/pm/xinyu.html";     //新余市
		else if("2933".equals(AppConfig.getCityCode())) 
			url = "http://m.weather.com.cn/mweather/101230509.shtml";
		else if("332".equals(AppConfig.getCityCode())) 
			url = "http://m.weather.com.cn/mweather/101030100.shtml";
		else if("176".equals(AppConfig.getCityCode())) 
			url = "http://m.weather.com.cn/mweather/101100101.shtml";
		
		// Stays null when the download returns null or throws, which tells the caller the page
		// could not be fetched.
		String pageContent = null;
		try
		{
			String resultString = HttpUtil.getContent(url, "utf-8");
			// A null download skips the rewriting. The inner replace runs first on the raw page,
			// and its output is searched for the footer tag, so both edits end up in one string.
			if (null != resultString)
			{
				// 隐藏页面的顶部和底部
				resultString = HtmlUtil.replace("<div class=\"footer\">", "<div class=\"footer\" style=\"display:none;\">",
						HtmlUtil.replace("<div class=\"top \">", "<div class=\"top \" style=\"display:none;\">", resultString));
				pageContent = resultString;
			}
		} catch (Exception e)
		{
			// Failures are only logged; the method still returns normally, with null.
			AppLog.error("[IntroArticleActivity]", e.toString());
		}
		return pageContent;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (loadTask != null)
		{
			// cancel(true) may interrupt a fetch in progress, and a cancelled AsyncTask does not
			// run onPostExecute. Clearing the field makes the null check skip on a repeated call.
			loadTask.cancel(true);
			loadTask = null;
		}
		
	}
}

/*
 * Downloads a fixed weather web page as text and rewrites its top and footer opening tags through
 * HtmlUtil.replace. onCreate binds a WebView, progress bar and failure text, wires the back button
 * and starts a WebPageLoadTask that is given this activity. fetchPageHtml returns the rewritten
 * HTML or null on any failure, and onDestroy cancels the pending task.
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
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;

/**
 * 天气详情界面
 *
 */
public class WeatherWebActivity extends Activity
{
    /** 返回按钮 */
    private Button backButton;
    
    /** 标题栏 */
    ViewGroup topBar;
    /** 加载超时进度条 */
    ProgressBarWithText progressBar;
    /** 加载失败提示文字 */
    TextView failView;
    /** WebView */
    WebView webView;
    /**
     * Kept so onDestroy can cancel a load still in progress.
     */
    private AsyncTask loadTask;
    /** 天气预报URL */
    private String pageUrl = "http://wap.weather.com.cn/wap/weather/101240101.shtml";

    /**
     * 生成天气详情界面
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_web_activity);

        topBar = (ViewGroup)findViewById(R.id.web_top);
        backButton = (Button)findViewById(R.id.web_backButton);
        progressBar = (ProgressBarWithText)findViewById(R.id.web_overtimepross);
        failView = (TextView)findViewById(R.id.web_data_fail);
        webView = (WebView)findViewById(R.id.web_webview);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                WeatherWebActivity.this.finish();
            }
        });

        loadTask = new WebPageLoadTask(this);
        loadTask.execute();
    }

    /**
     * 获取天气详情网页
     */
    final String fetchPageHtml()
    {
        String result = null;
        try
        {
            // 请求天气网页
            result = HttpUtil.get(pageUrl, "utf-8");
            // A null response skips the rewrite and is returned as null.
            if (result != null)
            {
                // Each replacement is the same div opening tag with a display:none style added;
                // the top block is handled first, and the footer call works on that output.
                String beginTag = "<div class=\"top \">";
                String endTag = "<div class=\"top \" style=\"display:none;\">";
                String tempStr = HtmlUtil.replace(beginTag, endTag, result);
                beginTag = "<div class=\"footer\">";
                endTag = "<div class=\"footer\" style=\"display:none;\">";
                result = HtmlUtil.replace(beginTag, endTag, tempStr);
            }
        }
        catch (Exception e)
        {
            // Any exception from the request or the rewrite yields null, so null must be treated
            // as a failed load.
            AppLog.error("[IntroArticleActivity]", e.toString());
            result = null;
        }
        return result;
    }

    /**
     * 结束天气详情界面
     */
    public void onDestroy()
    {
        super.onDestroy();
        if (loadTask != null)
        {
            // Interrupts the task if it is still running and drops the reference so it is
            // cancelled only once.
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}

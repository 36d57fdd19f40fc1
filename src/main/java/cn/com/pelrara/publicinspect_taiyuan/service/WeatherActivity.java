/*
 * Loads weather data over HTTP, parses the XML with a SAX handler and shows the first parsed entry
 * in a set of text views. onCreate binds the views, wires the back button and starts a
 * WeatherLoadTask that is given this activity. fetchWeatherXml fills weatherItems and
 * forecastItems as a side effect and returns the raw XML, or null on failure. showWeather reads
 * only weatherItems, so it changes nothing until a fetch has succeeded with at least one entry,
 * and onDestroy cancels the pending task.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.HttpUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 天气预报主页面
 *
 */
public class WeatherActivity extends Activity 
{
    /** 返回按钮 */
    private Button backButton;
    
    /** 标题栏 */
    ViewGroup topBar;
    /** 加载超时进度条 */
    ProgressBarWithText progressBar;
    /** 加载失败提示文字 */
    TextView failView;
    /** 主内容栏 */
    ViewGroup mainView;
    /** 城市 */
    TextView cityView;
    /** 日期 */
    TextView dateView;
    /** 天气 */
    TextView weatherView;
    /** 风向 */
    TextView windView;
    /** 温度 */
    TextView temperatureView;
    /**
     * Started in onCreate and cancelled in onDestroy, where it is also nulled so the cancel runs
     * once.
     */
    private AsyncTask loadTask;
    /** 天气预报URL */
    private String weatherUrl = "http://api.map.baidu.com/telematics/v3/weather?location=%E5%8D%97%E6%98%8C&output=xml&ak=YOUR_BAIDU_AK";
    /**
     * Filled by fetchWeatherXml from the parser; showWeather uses only its first element.
     */
    List weatherItems = null;
    /** 预览 */
    private List forecastItems = null;

    /**
     * 显示第一条天气信息
     */
    static void showWeather(WeatherActivity activity)
    {
        // Null or empty items leave the views as laid out, so a failed or empty fetch changes
        // nothing on screen.
        if (activity.weatherItems != null && activity.weatherItems.size() != 0)
        {
            WeatherInfo info = (WeatherInfo)activity.weatherItems.get(0);
            // The city label gets a fixed text, not a value from the parsed entry.
            activity.cityView.setText("\u7ea2\u8c37\u6ee9");
            activity.dateView.setText(info.getDate());
            activity.weatherView.setText(info.getWeather());
            activity.windView.setText(info.getWind());
            activity.temperatureView.setText(info.getTemperature());
        }
    }
    
    /**
     * 天气主页面构造
     */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        topBar = (ViewGroup)findViewById(R.id.weather_top);
        backButton = (Button)findViewById(R.id.weather_backButton);
        progressBar = (ProgressBarWithText)findViewById(R.id.weather_overtimepross);
        failView = (TextView)findViewById(R.id.weather_data_fail);
        mainView = (ViewGroup)findViewById(R.id.weather_main);
        cityView = (TextView)findViewById(R.id.weather_city);
        dateView = (TextView)findViewById(R.id.weather_date);
        weatherView = (TextView)findViewById(R.id.weather_weather);
        windView = (TextView)findViewById(R.id.weather_wind);
        temperatureView = (TextView)findViewById(R.id.weather_temperature);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                WeatherActivity.this.finish();
            }
        });
        // The task is kept in loadTask so onDestroy can cancel it.
        loadTask = new WeatherLoadTask(this);
        loadTask.execute();
    }

    /**
     * 获取XML
     */
    final String fetchWeatherXml()
    {
        String result = null;
        try
        {
            // 请求百度API
            result = HttpUtil.get(weatherUrl, "utf-8");
            // 创建天气预报handler
            WeatherXmlHandler handler = new WeatherXmlHandler();
            // 读取xml
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            // If HttpUtil.get returned null, getBytes throws a NullPointerException here, which
            // the catch below turns into a null result.
            parser.parse(new ByteArrayInputStream(result.getBytes()), handler);
            // 获取天气基础信息
            weatherItems = handler.getWeatherItems();
            // 获取预览信息
            forecastItems = handler.getForecastItems();
        }
        catch (Exception e)
        {
            // On any failure both lists keep their previous values, null before the first success,
            // because they are assigned only after a complete parse.
            AppLog.error("[WeatherActivity]", e.toString());
            result = null;
        }
        return result;
    }

    public void onDestroy()
    {
        super.onDestroy();
        // cancel(true) may interrupt the task's thread if it is running; nulling the field
        // prevents a second cancel.
        if (loadTask != null)
        {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}

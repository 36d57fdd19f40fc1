/*
 * Each test builds one screen that fetches a page by fixed address, idles so the fetch can finish,
 * then checks what the screen displays. Before each test the JVM's http.proxyHost and
 * http.proxyPort properties point at the InspectorServer port, so HTTP connections that honour
 * them reach it; after each they are cleared so later tests connect directly. Web screens are
 * checked through the HTML last passed to loadDataWithBaseURL, which is the page as the app edited
 * it, not as fetched.
 */
package cn.com.pelrara.publicinspect_taiyuan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.MapActivity;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * The screens that fetch outside pages by fixed address (PM2.5, weather page, weather XML, parks),
 * answered by the replacement server through the JVM's HTTP proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsidePagesTest {

	@Before
	public void proxy() {
		// AppHarness.start runs before the port is read, as the proxy port is taken from
		// InspectorServer.port().
		AppHarness.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(InspectorServer.port()));
	}

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static String shown(WebView web) {
		// Only loadDataWithBaseURL calls are recorded, so a screen that never made one fails here.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void pm25PageOfTheCityWithTopAndFooterHidden() {
		PM25Activity pm = Robolectric.buildActivity(PM25Activity.class).setup().get();
		AppHarness.idle(1500);
		String page = shown((WebView) pm.findViewById(R.id.pm25_webview));
		assertTrue(page, page.contains("太原天气") && page.contains("4 ~ -6℃"));
		// The app hides the page's top and footer by writing display:none into those divs, and the
		// test matches that exact markup.
		assertTrue(page, page.contains("<div class=\"top \" style=\"display:none;\">")
				&& page.contains("<div class=\"footer\" style=\"display:none;\">"));
	}

	@Test
	public void weatherPageAndNativeWeather() {
		WeatherWebActivity web = Robolectric.buildActivity(WeatherWebActivity.class).setup().get();
		AppHarness.idle(1500);
		String page = shown((WebView) web.findViewById(R.id.web_webview));
		assertTrue(page, page.contains("南昌天气") && page.contains("<div class=\"footer\" style=\"display:none;\">"));

		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		AppHarness.idle(1500);
		// The native weather screen places weather, wind and temperature in three separate
		// TextViews.
		assertEquals("多云", ((TextView) weather.findViewById(R.id.weather_weather)).getText().toString());
		assertEquals("北风3-4级", ((TextView) weather.findViewById(R.id.weather_wind)).getText().toString());
		assertEquals("10 ~ 3℃", ((TextView) weather.findViewById(R.id.weather_temperature)).getText().toString());
	}

	@Test
	public void parksInTheBoxWithIconsAndMap() {
		ParkListActivity parks = Robolectric.buildActivity(ParkListActivity.class).setup().get();
		AppHarness.idle(1500);
		ListView list = (ListView) parks.findViewById(R.id.park_listview);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second of the two parks.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("市第一医院停车场\n0\n4\n3元/小时\n7:00-22:00\n地面\n", AppHarness.texts(row));
		// The park's icon is the title's left compound drawable, checked by the resource it was
		// created from.
		assertEquals(R.drawable.park_hospital, shadowOf(((TextView) row.findViewById(R.id.tvTitle)).getCompoundDrawables()[0])
				.getCreatedFromResId());
		row.findViewById(R.id.park_top).performClick();
		Intent map = shadowOf(parks).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The default of 0 means a missing coordinateX extra fails this assertion.
		assertEquals(116.45, map.getDoubleExtra("coordinateX", 0), 1e-9);
	}
}

/*
 * Drives FusionCharts views by hand inside a plain activity. One chart gets a data set, a type and
 * a size. The test reads the asset page its WebView loaded first, calls the WebView client's
 * onPageFinished itself, then runs the main looper so the chart can load its javascript: drawing
 * call. A second chart gets no data, and after show() its last child must be the "暂无数据" tip.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A chart loads the chart page from the assets and, once it has loaded, draws its data there; without data it shows the empty tip. */
@RunWith(RobolectricTestRunner.class)
public class FusionChartsTest {
	@Test
	public void drawsItsDataOnceThePageHasLoaded() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FusionCharts chart = new FusionCharts(activity);
		FusionCharts empty = new FusionCharts(activity);
		android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
		root.addView(chart, 300, 200);
		root.addView(empty, 300, 200);
		activity.setContentView(root);
		chart.setSize(300, 200);
		MSColumn3DData data = new MSColumn3DData();
		data.addDataset("上报数", Arrays.asList("3", "5"));
		chart.setData(data);
		chart.setType("MSColumn2D");
		chart.onResume();
		chart.show();

		// The chart's WebView is found among its children by type; if several matched, the last
		// one would be kept.
		WebView web = null;
		for (int i = 0; i < chart.getChildCount(); i++)
			if (chart.getChildAt(i) instanceof WebView)
				web = (WebView) chart.getChildAt(i);
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/FusionCharts/FusionCharts.html", page);
		// Robolectric loads no real page, so the page-finished signal is sent by hand to the
		// client the chart installed, and only after that may the data be drawn.
		shadowOf(web).getWebViewClient().onPageFinished(web, page);
		// Runs the main-thread tasks due within the next second, which is where the test expects
		// the drawing call to be loaded.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		String drawn = shadowOf(web).getLastLoadedUrl();
		// The call starts with the chart type and the chart XML and must end with the 300 by 200
		// size from setSize followed by two false flags.
		assertTrue(drawn, drawn.startsWith("javascript:showChart('MSColumn2D','<chart"));
		assertTrue(drawn, drawn.contains("seriesName=\"上报数\"") && drawn.endsWith(",300,200,false,false);"));

		empty.show();
		View tip = empty.getChildAt(empty.getChildCount() - 1);
		assertEquals("暂无数据", ((TextView) tip).getText().toString());
	}
}

/*
 * Opens PoiGridViewActivity after the app's start and clicks a category cell, then reads the
 * ACTION_VIEW intent it starts. With a fix, the URL carries the search keyword and the device
 * position run through CoordinateConverter. With LocationClient.deviceFix set to a failed
 * location, the intent's data is the activity's mapUrl. deviceFix is static, so the second test
 * resets it in a finally block.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.widget.GridView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import cn.com.pelrara.publicinspect.CoordinateConverter;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The nearby service categories (grid code 8): a category opens the web map's search around the device's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiGridViewActivityTest {

	@Test
	public void aCategoryOpensItsSearchAroundTheFix() {
		MainActivity main = AppHarness.start();
		PoiGridViewActivity grid = Robolectric.buildActivity(PoiGridViewActivity.class, new Intent(main, PoiGridViewActivity.class)).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.gv_poi);
		assertEquals(9, cells.getAdapter().getCount());
		// Position 1 is the second of the nine cells.
		cells.performItemClick(null, 1, 1); // 超市
		Intent web = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The expected x and y come from the same converter applied to the location service's
		// longitude and then its latitude, so the projected numbers are not written into the test.
		Map xy = CoordinateConverter.convert(MainActivity.locateService.getLocation().getLongitude(),
				MainActivity.locateService.getLocation().getLatitude());
		String url = web.getDataString();
		// The path must begin with the search endpoint and the percent-encoded keyword, while the
		// coordinates are only required to appear somewhere, so other parameters may sit between
		// them.
		assertTrue(url, url.startsWith("http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=%E8%B6%85%E5%B8%82")
				&& url.contains("&nb_x=" + xy.get("x") + "&nb_y=" + xy.get("y")));
	}

	/** a device that could not locate: a category opens the web map's fixed view */
	@Test
	public void withoutAFixACategoryOpensTheFixedMap() {
		BDLocation failed = new BDLocation();
		// A server-error location type marks the fix as failed.
		failed.setLocType(BDLocation.TypeServerError);
		// The failed fix is put in place before AppHarness.start() runs.
		LocationClient.deviceFix = failed;
		try {
			MainActivity main = AppHarness.start();
			PoiGridViewActivity grid = Robolectric.buildActivity(PoiGridViewActivity.class, new Intent(main, PoiGridViewActivity.class)).setup().get();
			((GridView) grid.findViewById(R.id.gv_poi)).performItemClick(null, 1, 1); // 超市
			assertEquals(grid.mapUrl, shadowOf(grid).getNextStartedActivity().getDataString());
		} finally {
			// Cleared even when an assertion fails, so later tests in the same JVM get the normal
			// fix.
			LocationClient.deviceFix = null;
		}
	}
}

package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

/**
 * The facility-layer map: the parkings inside the visible bounds come from the replacement server as markers; a
 * tap shows the facility and offers the route to it; a long press drops the pin.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

	@Test
	public void showsTheFacilitiesInViewAndTheTappedOne() throws Exception {
		MainActivity main = AppHarness.start();
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class,
				new Intent(main, MyMapActivity.class).putExtra("searchType", "Stop")).setup().get();
		AppHarness.idle(2000);
		assertTrue(AppHarness.texts(map.getWindow().getDecorView()).contains("停车场"));
		assertEquals(2, map.parkOverlay.getAllItem().size());

		map.parkOverlay.onTap(1);
		assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
		String name = map.nameView.getText().toString();
		assertTrue(name, name.equals("五一广场停车场") || name.equals("柳巷停车场"));

		map.routeButton.performClick();
		Intent route = DiscoverTestSupport.next(map);
		assertEquals(RouteMapActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(name, route.getStringExtra("endAddDesc"));

		GeoPoint p = new GeoPoint(37870000, 112550000);
		((MapTouchListener) ReflectionHelpers.getField(map.mapView, "touchListener")).onMapLongClick(p);
		assertEquals(1, map.pinOverlay.getAllItem().size());
		assertEquals(p, map.longPressPoint);
	}
}

package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

/**
 * The facility-layer map, opened from its row on the 分类 tab: the parkings inside the visible bounds come from the
 * replacement server as markers; a tap shows the facility and offers the route to it; a long press drops the pin and
 * shows that point's address, with the route to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest {

	@After
	public void restoreConfig() throws Exception {
		DiscoverTestSupport.restoreTab();
	}

	@Test
	public void showsTheFacilitiesInViewAndTheTappedOne() throws Exception {
		// the 分类 tab's 便民查询 row whose content config names the screen; the map defaults to the parkings
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("13800001111");
		DiscoverTestSupport.tapConvenienceRow(main, 4, "设施地图");
		Intent open = DiscoverTestSupport.next(main);
		assertEquals(MyMapActivity.class.getName(), open.getComponent().getClassName());
		MyMapActivity map = Robolectric.buildActivity(MyMapActivity.class, open).setup().get();
		AppHarness.idle(2000);
		assertTrue(AppHarness.texts(map.getWindow().getDecorView()).contains("停车场"));
		assertEquals(2, map.parkOverlay.getAllItem().size());

		map.parkOverlay.onTap(1);
		assertEquals(View.VISIBLE, map.infoPanel.getVisibility());
		String name = map.nameView.getText().toString();
		assertTrue(name, name.equals("五一广场停车场") || name.equals("柳巷停车场"));

		DiscoverTestSupport.drain(map);
		map.routeButton.performClick();
		Intent route = DiscoverTestSupport.next(map);
		assertEquals(RouteMapActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(name, route.getStringExtra("endAddDesc"));

		// a long press off the centre drops the pin there and centres the map on it; the reverse geocode's address
		// shows in the panel, and the route leads to the pressed point
		GeoPoint before = map.mapView.getMapCenter();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
		AppHarness.idle(1500);
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 40, 60, 0));
		assertEquals(1, map.pinOverlay.getAllItem().size());
		assertEquals(map.longPressPoint, map.pinItem.getPoint());
		assertEquals(map.longPressPoint, map.mapView.getMapCenter());
		assertNotEquals(before, map.longPressPoint);
		AppHarness.idle(500);
		assertEquals("太原市杏花岭区府东街", map.addressView.getText().toString());
		map.routeButton.performClick();
		route = DiscoverTestSupport.next(map);
		assertEquals(map.longPressPoint.getLatitudeE6(), route.getIntExtra("endLat", 0));
		assertEquals(map.longPressPoint.getLongitudeE6(), route.getIntExtra("endLon", 0));
	}
}

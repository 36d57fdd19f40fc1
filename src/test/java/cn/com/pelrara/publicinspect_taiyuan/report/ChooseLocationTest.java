/*
 * Picks a report's place on ChooseLocActivity's map and then clears it, using ReportTest's setUp
 * and openReport for the report screen. The map's result goes back to the report through
 * receiveResult against the same request intent. The second test starts the map directly with a
 * "location" extra and checks the address kept when no point of interest is near.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The place of a report picked on the map (a long press looks up the address) and then cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocationTest {

	@Test
	public void placePickedOnTheMapFillsTheReportAndCanBeCleared() {
		// setUp is another class's @Before, so it is not run for this class and is called by hand.
		new ReportTest().setUp();
		ReportActivity report = ReportTest.openReport(1);
		report.findViewById(R.id.location_desc).performClick();
		report.findViewById(R.id.edit_location).performClick();
		// The request intent is kept so receiveResult below can match the reply to it.
		Intent choose = shadowOf(report).getNextStartedActivityForResult().intent;
		assertEquals(ChooseLocActivity.class.getName(), choose.getComponent().getClassName());

		ChooseLocActivity map = Robolectric.buildActivity(ChooseLocActivity.class, choose).setup().get();
		// a long press in the middle of the map, at the report's place
		longPressMiddle(map);
		// No address lookup is still in flight once the press is done.
		assertFalse(map.querying);
		String address = ((TextView) map.findViewById(R.id.choose_location_map_addr)).getText().toString();
		assertTrue(address.length() > 0);
		map.findViewById(R.id.choose_location_map_confirm_btn).performClick();
		// The map's result intent is handed back to the report as the answer to the choose
		// request.
		shadowOf(report).receiveResult(choose, Activity.RESULT_OK, shadowOf(map).getResultIntent());

		assertEquals(address, ((TextView) report.findViewById(R.id.location_desc)).getText().toString());
		assertEquals(address, report.report.getAddress());
		// Above 1e6 means the latitude is stored in microdegrees; Taiyuan's roughly 37.87° would
		// be 37870000.
		assertTrue(report.report.getLatitude() > 1e6);

		report.findViewById(R.id.location_desc).performClick();
		report.findViewById(R.id.delete_location).performClick();
		assertEquals("插入位置", ((TextView) report.findViewById(R.id.location_desc)).getText().toString());
		// A delta of 0 requires the cleared latitude to be exactly 0.
		assertEquals(0, report.report.getLatitude(), 0);
	}

	@Test
	public void placeWithNoPointOfInterestNearbyKeepsItsAddress() {
		new ReportTest().setUp();
		// The extra holds three strings: two microdegree numbers and a place name.
		Intent choose = new Intent(RuntimeEnvironment.getApplication(), ChooseLocActivity.class)
				.putExtra("location", new String[] {"40100000", "113300100", "大同市"});
		ChooseLocActivity map = Robolectric.buildActivity(ChooseLocActivity.class, choose).setup().get();
		longPressMiddle(map);
		assertFalse(map.querying);
		// The plain reverse-geocoded street is kept, with no nearby-place suffix added.
		assertEquals("大同市平城区太和路", ((TextView) map.findViewById(R.id.choose_location_map_addr)).getText().toString());
	}

	/**
	 * Long press at the view's middle: DOWN, then 1500 ms of idling (well past the platform's
	 * long-press timeout), then an UP that reuses the DOWN's time.
	 */
	private static void longPressMiddle(ChooseLocActivity map) {
		float x = map.mapView.getWidth() / 2f;
		float y = map.mapView.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		AppHarness.idle(1500);
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}
}

package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.ChooseLocActivity;

/**
 * Route input (opened from its row on the 分类 tab) and the driving route: start from 我的位置, end picked on the map, swap, search; the route map shows
 * the route's distance and steps, and navigation without the map app offers to install it; typed place names are found by name.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

	@Test
	public void plansADrivingRouteAndStepsThroughIt() throws Exception {
		// the 分类 tab's 便民查询 row whose content config names the screen
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("13800001111");
		DiscoverTestSupport.tapConvenienceRow(main, 5, "路线查询");
		Intent open = DiscoverTestSupport.next(main);
		assertEquals(RouteSearchActivity_new.class.getName(), open.getComponent().getClassName());
		RouteSearchActivity_new input = Robolectric.buildActivity(RouteSearchActivity_new.class, open).setup().get();
		EditText start = (EditText) input.findViewById(R.id.startPoint);
		EditText end = (EditText) input.findViewById(R.id.endPoint);

		// 我的位置: the app starts the location service, whose fix fills the focused field
		start.requestFocus();
		DiscoverTestSupport.drain(input);
		input.findViewById(R.id.bMyLoc).performClick();
		Intent locate = shadowOf(input).getNextStartedService();
		AppHarness.services.get(LocateService.class).onStartCommand(locate, 0, 1);
		AppHarness.idle(1000);
		assertEquals("我的位置", start.getText().toString());

		// the end point comes back from the map picker
		end.requestFocus();
		input.findViewById(R.id.bMapPoint).performClick();
		Intent pick = shadowOf(input).getNextStartedActivity();
		assertEquals(ChooseLocActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(input).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("latitude", 37.875).putExtra("longtitude", 112.5625).putExtra("addressDesc", "府东街"));
		assertEquals("地图上选定", end.getText().toString());

		input.findViewById(R.id.bTrans).performClick();
		assertEquals("我的位置", end.getText().toString());
		input.findViewById(R.id.bTrans).performClick();

		input.findViewById(R.id.bSearch).performClick();
		Intent routeIntent = shadowOf(input).getNextStartedActivity();
		assertEquals(37875000, routeIntent.getIntExtra("endLat", 0));
		RouteMapActivity route = Robolectric.buildActivity(RouteMapActivity.class, routeIntent).setup().get();
		AppHarness.idle(1000);
		String distance = ((TextView) route.findViewById(R.id.total_distance)).getText().toString();
		assertTrue(distance, distance.matches("总距离:\\d+米") && !distance.equals("总距离:0米"));

		route.nextStepButton.performClick();
		assertEquals(route.currentRoute.getStep(0).getContent(), route.stepContentText.getText().toString());
		route.prevStepButton.performClick();
		assertEquals(route.getString(R.string.begin_tag), route.stepContentText.getText().toString());
		// stepping on: from the last step the next button still leads to the end, where it stops
		for (int i = 0; i < route.currentRoute.getNumSteps(); i++) {
			route.nextStepButton.performClick();
		}
		assertTrue(route.nextStepButton.isClickable());
		route.nextStepButton.performClick();
		assertEquals(route.getString(R.string.end_tag), route.stepContentText.getText().toString());
		assertFalse(route.nextStepButton.isClickable());

		route.findViewById(R.id.navigation).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您尚未安装百度地图app"));

		// a name typed over the picked end goes by that name alone
		end.setText("双塔寺");
		input.findViewById(R.id.bSearch).performClick();
		assertFalse(shadowOf(input).getNextStartedActivity().hasExtra("endLat"));

		// typed place names: the route map's search finds both ends by name
		input = Robolectric.buildActivity(RouteSearchActivity_new.class, open).setup().get();
		((EditText) input.findViewById(R.id.startPoint)).setText("五一广场");
		((EditText) input.findViewById(R.id.endPoint)).setText("双塔寺");
		input.findViewById(R.id.bSearch).performClick();
		route = Robolectric.buildActivity(RouteMapActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
		AppHarness.idle(1000);
		distance = ((TextView) route.findViewById(R.id.total_distance)).getText().toString();
		assertTrue(distance, distance.matches("总距离:\\d+米") && !distance.equals("总距离:0米"));
		assertTrue(route.currentRoute.getStep(0).getContent().startsWith("从五一广场出发"));

		// a place that the search cannot find: no route, and the navigation bar does nothing
		((EditText) input.findViewById(R.id.endPoint)).setText("无此地");
		input.findViewById(R.id.bSearch).performClick();
		route = Robolectric.buildActivity(RouteMapActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
		AppHarness.idle(1000);
		route.findViewById(R.id.navigation).performClick();
		assertEquals(null, route.currentRoute);
	}
}

package cn.com.pelrara.publicinspect_taiyuan.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import org.json.JSONObject;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewFragment;
import cn.com.pelrara.stubserver.CoreFunctions;

/**
 * The radar that the home tab's radar button (the alternate home's menu) opens: the server's place types, the places around the fix drawn as points, and a type
 * opening its nearby list.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRadarTest {

	@Test
	public void radarDrawsTheServersPlacesAndOpensATypesList() throws Exception {
		// the home that has the radar button: the city's tab list names it
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		JSONObject nav = city.getJSONArray("navs").getJSONObject(0);
		String ver = city.getString("funcVer");
		nav.put("classname", "home.HomeNewFragment");
		city.put("funcVer", ver + "1");
		Intent open;
		try {
			MainActivity main = AppHarness.start();
			Fragment home = null;
			for (String tag : new String[] { "left", "right", "full" }) {
				Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
				if (f instanceof HomeNewFragment)
					home = f;
			}
			// menu button 8, 周边雷达
			((View) home.getView().findViewById(R.id.home_icon8).getParent()).performClick();
			open = shadowOf(main).getNextStartedActivity();
		} finally {
			nav.put("classname", "home.HomeFragment");
			city.put("funcVer", ver);
		}
		assertEquals(MapRadarActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<MapRadarActivity> controller = Robolectric.buildActivity(MapRadarActivity.class, open).setup();
		MapRadarActivity radar = controller.get();
		AppHarness.idle(4000);
		// the types of the server's POI type table
		assertEquals(3, radar.radarItems.size());
		assertEquals("公厕", radar.typeNames.get(0));
		assertTrue(radar.resultsByType.size() > 0);
		assertTrue(radar.radarPanel.pointLayout.getChildCount() > 0);

		radar.gotoMapRadarItem(0);
		Intent list = shadowOf(radar).getNextStartedActivity();
		assertEquals(NearBySearchActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("公厕", ((SearchItem) list.getSerializableExtra("key")).getText());
		controller.pause().stop().destroy();
	}
}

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

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;

/**
 * The radar that the home tab's radar button opens: the server's place types, the places around the fix drawn as points, and a type
 * opening its nearby list.
 */
@RunWith(RobolectricTestRunner.class)
public class MapRadarTest {

	@Test
	public void radarDrawsTheServersPlacesAndOpensATypesList() {
		MainActivity main = AppHarness.start();
		// the intent of the home tab's radar button (HomeFragment, R.id.home_contents_statistics)
		Intent open = new Intent(main, MapRadarActivity.class);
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

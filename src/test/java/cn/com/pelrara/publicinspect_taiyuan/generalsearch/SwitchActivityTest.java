/*
 * Opens the switch screen with a 城管机关 search item and checks the list first, then the map. The
 * institutions load into both views at once, and only the title button's toggle reveals the map. A
 * marker tap then shows that institution's name and address.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The nearby switch screen: it loads the nearby institutions from the replacement server into its list and map,
 * and its title button switches between them.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchActivityTest {

	@Test
	public void loadsAndSwitchesBetweenListAndMap() throws Exception {
		MainActivity main = AppHarness.start();
		SearchItem item = new SearchItem();
		item.setType("CG_JIGUAN");
		item.setText("城管机关");
		// The search item travels in the "key" extra, the same extra the 分类 tab's rows carry.
		SwitchActivity activity = Robolectric.buildActivity(SwitchActivity.class,
				new Intent(main, SwitchActivity.class).putExtra("key", item)).setup().get();
		AppHarness.idle(2000);
		String shown = AppHarness.texts(activity.getWindow().getDecorView());
		assertTrue(shown.contains("迎泽区城市管理局"));
		// Once loading has finished, the screen is in result mode and the map's container is
		// hidden, so the list shows first.
		assertEquals(SearchMode.SEARCH_RES, activity.searchMode);
		assertEquals(View.GONE, ((View) activity.mapView.getParent()).getVisibility());

		activity.findViewById(R.id.nearby_switch).performClick();
		assertEquals(View.VISIBLE, ((View) activity.mapView.getParent()).getVisibility());
		// The institutions' overlay is the last one on the map view, with one marker for each of
		// the two institutions.
		InterestPointOverlay overlay = (InterestPointOverlay) activity.mapView.getOverlays().get(activity.mapView.getOverlays().size() - 1);
		assertEquals(2, overlay.getAllItem().size());
		overlay.onTap(0);
		// A tapped marker shows the institution's name and address together, separated by a line
		// break.
		assertTrue(AppHarness.texts(activity.getWindow().getDecorView()).contains("迎泽区城市管理局\n迎泽区新建南路20号"));
	}
}

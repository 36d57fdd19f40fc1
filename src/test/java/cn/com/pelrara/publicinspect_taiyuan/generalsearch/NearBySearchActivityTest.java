package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import java.util.List;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.ContentConfigItem;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

/**
 * 我的周边: a count row of the 分类 tab (built from the city's content config, opened by the tab's navigator) shows the
 * nearby cases or institutions that the replacement server finds around the device's fix, nearest first, with their
 * map markers; a marker tap shows its place.
 */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityTest {

	@Test
	public void listsNearbyCasesAndInstitutionsWithTheirMarkers() throws Exception {
		MainActivity main = AppHarness.start();

		NearBySearchActivity cases = open(main, row("cg_anjian", "城管案件（4）"));
		String shown = AppHarness.texts(cases.getWindow().getDecorView());
		System.out.println("== 城管案件 ==\n" + shown);
		assertTrue(shown.contains("我的周边"));
		assertTrue(shown.contains("迎泽大街人行道上有流动摊点占道经营"));
		// as many as the 分类 tab counts: the list searches the count's radius, 10 km
		assertEquals(4, cases.searchResults.size());
		assertEquals("迎泽大街占道经营", ((AddressItem) cases.searchResults.get(0)).getName());
		assertTrue(cases.listView.getAdapter() instanceof NearbyCaseAdaptor);

		NearBySearchActivity units = open(main, row("cg_jiguan", "城管机关（2）"));
		shown = AppHarness.texts(units.getWindow().getDecorView());
		System.out.println("== 城管机关 ==\n" + shown);
		assertTrue(shown.contains("迎泽区城市管理局"));
		assertTrue(shown.contains("0351-4040001"));
		assertTrue(!shown.contains("小店区城市管理局"));

		NearBySearchOverlay overlay = (NearBySearchOverlay) units.mapView.getOverlays().get(units.mapView.getOverlays().size() - 1);
		assertEquals(2, overlay.getAllItem().size());
		overlay.onTap(1);
		assertTrue(units.popupView.getText().toString().contains("杏花岭区城管执法大队"));
	}

	/** a 我的周边 count row as the 分类 tab builds it from the city's content config */
	private static SearchItem row(String lname, String text) {
		for (Object o : (List) MainActivity.tabMap.get("1")) {
			if (lname.equals(((ContentConfigItem) o).getLname())) {
				SearchItem item = new SearchItem();
				item.setValue(o);
				item.setType(lname);
				item.setText(text);
				return item;
			}
		}
		throw new AssertionError(lname);
	}

	/** the row tapped: the tab's navigator opens the screen */
	private static NearBySearchActivity open(MainActivity main, SearchItem row) {
		DiscoverTestSupport.drain(main);
		new NearBySearchNavigator(main).onItemClick(row);
		Intent intent = DiscoverTestSupport.next(main);
		NearBySearchActivity activity = AppHarness.setup(NearBySearchActivity.class, intent);
		AppHarness.idle(2000);
		return activity;
	}
}

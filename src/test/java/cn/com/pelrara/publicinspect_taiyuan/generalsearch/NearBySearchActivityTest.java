package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

/**
 * 我的周边 from the 分类 tab: a count row opens the list of nearby cases or institutions that the replacement server
 * finds around the device's fix, nearest first, with their map markers; a marker tap shows its place.
 */
@RunWith(RobolectricTestRunner.class)
public class NearBySearchActivityTest {

	@After
	public void restoreConfig() throws Exception {
		DiscoverTestSupport.restoreTab();
	}

	@Test
	public void listsNearbyCasesAndInstitutionsWithTheirMarkers() throws Exception {
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("");

		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "城管案件（").performClick();
		NearBySearchActivity cases = open(DiscoverTestSupport.next(main));
		String shown = AppHarness.texts(cases.getWindow().getDecorView());
		System.out.println("== 城管案件 ==\n" + shown);
		assertTrue(shown.contains("我的周边"));
		assertTrue(shown.contains("迎泽大街人行道上有流动摊点占道经营"));
		assertEquals(3, cases.searchResults.size());
		assertEquals("迎泽大街占道经营", ((AddressItem) cases.searchResults.get(0)).getName());
		assertTrue(cases.listView.getAdapter() instanceof NearbyCaseAdaptor);

		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "城管机关（").performClick();
		NearBySearchActivity units = open(DiscoverTestSupport.next(main));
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

	private static NearBySearchActivity open(Intent intent) {
		NearBySearchActivity activity = Robolectric.buildActivity(NearBySearchActivity.class, intent).setup().get();
		AppHarness.idle(2000);
		return activity;
	}
}

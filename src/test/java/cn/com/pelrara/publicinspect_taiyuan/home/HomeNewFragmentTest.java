package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.stubserver.CoreFunctions;

/**
 * The alternate home, shown when the city's tab list names it: the news banner and the eight
 * menu buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

	@Test
	public void cityTabListNamesTheAlternateHome() throws Exception {
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		JSONObject nav = city.getJSONArray("navs").getJSONObject(0);
		String ver = city.getString("funcVer");
		nav.put("classname", "home.HomeNewFragment");
		city.put("funcVer", ver + "1");
		try {
			MainActivity main = AppHarness.start();
			HomeNewFragment home = null;
			for (String tag : new String[] { "left", "right", "full" }) {
				Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
				if (f instanceof HomeNewFragment)
					home = (HomeNewFragment) f;
			}
			String shown = AppHarness.texts(home.getView());
			assertTrue(shown, shown.contains("法律法规"));
			// one slide per city news item of the first page
			assertEquals(5, home.newsList.size());
			assertTrue(home.advertTexts.contains("市区新增二十条公交线路"));
			((View) home.getView().findViewById(R.id.home_icon4).getParent()).performClick();
			assertEquals(MyCaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		} finally {
			nav.put("classname", "home.HomeFragment");
			city.put("funcVer", ver);
		}
	}
}

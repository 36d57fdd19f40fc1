/*
 * Points the server's home tab entry at the alternate home and restarts the program. It then
 * checks the alternate home's menu, its news slides and the survey slide's path through voting to
 * the results screen. The finally block puts back the tab class and the function version, and
 * reloads the whole vote store from the seed so later tests see seeded data.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.MySurVeyDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.vote.VoteActivity;
import cn.com.pelrara.stubserver.CoreFunctions;
import cn.com.pelrara.stubserver.Seed;
import cn.com.pelrara.stubserver.VoteFunctions;

/**
 * The alternate home, shown when the city's tab list names it: the news banner with the newest
 * survey's slide, and the eight menu buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

	@Test
	public void cityTabListNamesTheAlternateHome() throws Exception {
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		JSONObject nav = city.getJSONArray("navs").getJSONObject(0);
		String ver = city.getString("funcVer");
		nav.put("classname", "home.HomeNewFragment");
		// A changed funcVer makes the restarted program load the tab list again, instead of
		// reusing the cached entry that names HomeFragment.
		city.put("funcVer", ver + "1");
		// the older seeded survey is made the newest
		VoteFunctions.survey("2").put("createTime", "2099-01-01 09:00:00");
		try {
			MainActivity main = AppHarness.start();
			HomeNewFragment home = null;
			// Unlike HomeFragmentTest.home, this loop keeps the last match. If home stays null,
			// the test fails at getView.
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

			// the survey slide opens the newest survey; once voted, its results show
			PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13700002222");
			((View) home.advertHeadViews.get(0)).performClick();
			VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
			AppHarness.idle(2000);
			// Child 0 of vote_questions is skipped. Child 1 is the first question's option list,
			// and its first option's vote button is pressed before submit.
			ListView first = (ListView) ((ViewGroup) vote.findViewById(R.id.vote_questions)).getChildAt(1);
			first.getAdapter().getView(0, null, first).findViewById(R.id.vote_single_item_votebtn).performClick();
			vote.findViewById(R.id.vote_submit).performClick();
			AppHarness.idle(3000);
			// Submitting starts the results screen, whose first row shows the first question's
			// text.
			MySurVeyDetailActivity results = Robolectric.buildActivity(MySurVeyDetailActivity.class, shadowOf(vote).getNextStartedActivity()).setup().get();
			AppHarness.idle(2000);
			ListView stats = (ListView) results.findViewById(R.id.case_list_listview);
			shown = AppHarness.texts(stats.getAdapter().getView(0, null, stats));
			assertTrue(shown, shown.contains("您每周乘坐公交的次数？"));
		} finally {
			nav.put("classname", "home.HomeFragment");
			city.put("funcVer", ver);
			VoteFunctions.store = Seed.load("vote");
		}
	}
}

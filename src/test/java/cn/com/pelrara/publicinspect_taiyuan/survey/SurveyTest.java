/*
 * The first test appends 103 copies of the first seeded survey, opens the survey list from the
 * home tab's entry, scrolls to its end to load the next page, then opens a survey's results and
 * checks each option's share and how the adapter handles a reused row. The second resets the app
 * and checks that asking for more on a list shorter than a page adds no row twice.
 * VoteFunctions.store is shared and static, so the finally block trims the copies back off.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeFragment;
import cn.com.pelrara.stubserver.VoteFunctions;

/**
 * The home tab's survey entry: the list of the city's surveys, its next page, and a survey's results per option.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

	@Test
	public void listLoadsTheNextPageAndARowShowsTheResults() throws Exception {
		JSONArray surveys = VoteFunctions.store.getJSONArray("surveys");
		int seeded = surveys.length();
		try {
			// more surveys than the home tab's first page of 100
			for (int i = 0; i < 103; i++) {
				// Each copy gets its own surveyId from 1000 and the name 调查0 to 调查102.
				surveys.put(new JSONObject(surveys.getJSONObject(0).toString()).put("surveyId", 1000 + i).put("name", "调查" + i));
			}
			MainActivity main = AppHarness.start();
			AppHarness.idle(2000);
			HomeFragment home = null;
			for (String tag : new String[] { "left", "right", "full" }) {
				Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
				if (f instanceof HomeFragment)
					home = (HomeFragment) f;
			}
			PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800001111");
			PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE", "30");
			// Phone and age are saved after the fragment started, so onResume is run again for it
			// to read them before the entry is clicked.
			home.onResume();
			home.getView().findViewById(R.id.home_finance_right_down).performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(MySurVeyActivity.class.getName(), open.getComponent().getClassName());
			MySurVeyActivity list = Robolectric.buildActivity(MySurVeyActivity.class, open).setup().get();
			// The store holds the seeded surveys plus 103, yet only the first page of 100 is
			// loaded.
			assertEquals(100, list.surveyList.size());

			// scrolled to the end: the page after the first 100 rows holds the last 5, newest first, so the
			// older seeded survey ends the list
			ListView rows = list.listView.getListView();
			// With first visible 90 and 10 visible rows out of 100, the last row is in view, which
			// triggers the next page.
			list.listView.onScroll(rows, 90, 10, 100);
			AppHarness.idle(2000);
			// One more page brings in every remaining survey with none repeated or dropped; newest
			// first puts 调查102 before the seeded 公交出行调查 at the end.
			assertEquals(seeded + 103, list.surveyList.size());
			assertEquals("调查102", ((SurveyInfo) list.surveyList.get(seeded + 101)).getName());
			assertEquals("公交出行调查", ((SurveyInfo) list.surveyList.get(seeded + 102)).getName());

			list.adapter.getView(0, null, rows).findViewById(R.id.case_list_detail_click).performClick();
			Intent detail = shadowOf(list).getNextStartedActivity();
			assertEquals(MySurVeyDetailActivity.class.getName(), detail.getComponent().getClassName());
			MySurVeyDetailActivity results = Robolectric.buildActivity(MySurVeyDetailActivity.class, detail).setup().get();
			AppHarness.idle(2000);
			// The expected share is worked out from the stored vote counts of survey "1"'s first
			// question.
			JSONArray options = VoteFunctions.survey("1").getJSONArray("questions").getJSONObject(0).getJSONArray("items");
			int all = 0;
			for (int i = 0; i < options.length(); i++) {
				all += options.getJSONObject(i).getInt("voteCount");
			}
			String shown = AppHarness.texts(results.statAdapter.getView(0, null, results.listView));
			// "#.#%" keeps at most one decimal, so for example 2 of 3 votes gives 0.6667 and shows
			// as "66.7%".
			String share = new DecimalFormat("#.#%").format(options.getJSONObject(0).getInt("voteCount") / (double) all);
			assertTrue(shown, shown.contains("满意") && shown.contains(share));
			// the list hands the first question's row to the second: its options and their shares in red
			View row = results.statAdapter.getView(0, null, results.listView);
			// The first question's row is passed as convertView for the second; showing 占道经营
			// without 一般 means the option rows are rebuilt, not appended to the old ones.
			shown = AppHarness.texts(results.statAdapter.getView(1, row, results.listView));
			assertTrue(shown, shown.contains("占道经营") && !shown.contains("一般"));
			// The percentage is the second child of the first option row inside ll_content.
			TextView percent = (TextView) ((ViewGroup) ((ViewGroup) row.findViewById(R.id.ll_content)).getChildAt(0)).getChildAt(1);
			assertEquals(results.getResources().getColor(R.color.red), percent.getCurrentTextColor());
		} finally {
			while (surveys.length() > seeded) {
				surveys.remove(seeded);
			}
		}
	}

	@Test
	public void aShortListAskedForMoreShowsEachSurveyOnce() {
		// AppHarness.reset clears what the earlier test left, so the list holds only the seeded
		// surveys.
		AppHarness.reset();
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800001111");
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE", "30");
		MainActivity main = AppHarness.start();
		AppHarness.idle(2000);
		main.findViewById(R.id.home_finance_right_down).performClick();
		MySurVeyActivity list = Robolectric.buildActivity(MySurVeyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		int shown = list.surveyList.size();
		// its end in view: the list asks again for the page it holds
		list.listView.onScroll(list.listView.getListView(), 0, shown, shown);
		AppHarness.idle(2000);
		// The size is unchanged, so rows fetched a second time are not added again.
		assertEquals(shown, list.surveyList.size());
	}
}

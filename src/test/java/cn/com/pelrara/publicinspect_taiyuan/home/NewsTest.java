/*
 * Opens the city news list from the home header, pages it, then opens one item's detail. The
 * detail checks that viewing raises the server's read count by one and that a second like is
 * refused. stored reads a news entry straight from the server's store, so each check compares the
 * screen with the server's counter. A second test opens the list with type 100 and checks that
 * none of its items has category 1 or 6.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.stubserver.HomeFunctions;

/**
 * The news list the home header opens, paged from the server, and the news detail with its read
 * count and one like per user.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Linear search by newsId. An unknown id fails the test with a bare AssertionError.
	 */
	static JSONObject stored(int newsId) throws Exception {
		JSONArray all = HomeFunctions.store.getJSONArray("news");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getInt("newsId") == newsId)
				return all.getJSONObject(i);
		throw new AssertionError();
	}

	@Test
	public void listPagesByTypeAndDetailCountsReadsAndOneLike() throws Exception {
		MainActivity main = AppHarness.start();
		HomeFragmentTest.home(main).getView().findViewById(R.id.home_news).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, open).setup().get();
		AppHarness.idle(1500);
		assertEquals("城市新闻", ((TextView) list.findViewById(R.id.news_edit_text)).getText().toString());
		ListView rows = ((StepLoadListView) list.findViewById(R.id.news_list_listview)).getListView();
		assertEquals(10, list.news.size());
		// scrolling to the end loads the second page
		((StepLoadListView) list.findViewById(R.id.news_list_listview)).onScroll(rows, 5, 5, 10);
		AppHarness.idle(1500);
		assertEquals(12, list.news.size());
		// the pinned item leads
		assertEquals(101, ((HomeNewsItem) list.news.get(0)).getNewsId());

		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800002222");
		// Read before the detail is built, since building it is what raises the count.
		int reads = stored(102).getInt("replyCount");
		// The pinned item 101 leads, so position 1 is item 102, whose counters are checked.
		Intent detail = new Intent(list, NewsDetailActivity.class).putExtra("newsid", (HomeNewsItem) list.news.get(1));
		NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
		AppHarness.idle(1000);
		assertEquals(reads + 1, stored(102).getInt("replyCount"));
		assertEquals("浏览次数：" + (reads + 1) + "次", page.readCountView.getText().toString());
		int likes = stored(102).getInt("markCount");
		page.goodButton.performClick();
		AppHarness.idle(1000);
		assertEquals("赞(" + (likes + 1) + ")", page.goodButton.getText().toString());
		// The second press only brings the refusal toast, and the stored markCount stays at likes
		// + 1.
		page.goodButton.performClick();
		AppHarness.idle(1000);
		assertEquals("您已经赞过这条新闻了", ShadowToast.getTextOfLatestToast());
		assertEquals(likes + 1, stored(102).getInt("markCount"));
	}

	@Test
	public void lifeTipsListShowsTheNoticeCategories() {
		AppHarness.start();
		NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class,
				new Intent().putExtra("type", 100)).setup().get();
		AppHarness.idle(1500);
		assertEquals(5, list.news.size());
		for (Object n : list.news)
			assertTrue(((HomeNewsItem) n).getCategory() != 1 && ((HomeNewsItem) n).getCategory() != 6);
	}
}

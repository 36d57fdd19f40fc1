/*
 * Checks the home tab after a full start: what it shows, where grid cells, slides and header
 * entries lead, and how edits to the server's stored city, content and report data change it. The
 * @Before method starts the program, waits for the tab to be rebuilt and finds it with home, which
 * other test classes in this package also call. cell clicks a grid cell by its shown name, and
 * next pops the intent that click started, so tests pair the two calls. Tests that edit a server
 * store restore it in a finally block, so later tests see the seeded data.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.report.ReportActivity;
import cn.com.pelrara.publicinspect_taiyuan.service.SubHomeActivity;
import cn.com.pelrara.publicinspect_taiyuan.service.WebUrlShowActivity;
import cn.com.pelrara.publicinspect_taiyuan.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.HintImage;
import cn.com.pelrara.publicinspect_taiyuan.widget.HorizontalPager;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.FusionCharts;
import cn.com.pelrara.stubserver.CoreFunctions;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * The 首页 tab as the program shows it after the start: banner, notices, replied cases, grid, and
 * where its taps lead.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	/**
	 * Reassigned by tests that restart the program after editing server data, so next() reads
	 * intents from the current main screen.
	 */
	MainActivity main;
	HomeFragment home;

	@Before
	public void start() {
		main = AppHarness.start();
		// the tab is built again once the city's config has arrived
		AppHarness.idle(2000);
		home = home(main);
	}

	/**
	 * The home tab may sit under any of these three tags, so each is tried and the first
	 * HomeFragment found is returned.
	 */
	static HomeFragment home(MainActivity main) {
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof HomeFragment)
				return (HomeFragment) f;
		}
		// Reached when no tag holds a HomeFragment, as when the city's tab list names the
		// alternate home.
		throw new AssertionError("no home tab");
	}

	/** the grid cell showing this name */
	View cell(String name) {
		// Each cell is inflated fresh with a null convertView and matched on its name text. It is
		// then clicked through performItemClick so the grid's item listener sees position i.
		GridView grid = (GridView) home.getView().findViewById(R.id.home_report_xgView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			if (name.equals(((TextView) v.findViewById(R.id.grid_item_name)).getText().toString())) {
				grid.performItemClick(v, i, i);
				return v;
			}
		}
		throw new AssertionError("no grid item " + name);
	}

	/**
	 * Each call consumes one started intent. A click whose intent is never read leaves it for the
	 * following call.
	 */
	Intent next() {
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void showsNewsNoticesCasesAndGrid() {
		// Every text under the home view is collected before the slide click below, for the grid
		// checks at the end of the test.
		String shown = AppHarness.texts(home.getView());
		// banner: the five newest city news, pinned first, one slide each
		assertEquals("市区新增二十条公交线路", home.viewTextList.get(0));
		assertTrue(home.headViewList.size() >= 5);
		// a tap on the slide opens its news
		((View) home.headViewList.get(0)).performClick();
		// The slide's intent carries the whole HomeNewsItem as a Serializable extra under the key
		// newsid.
		assertEquals("市区新增二十条公交线路", ((HomeNewsItem) next().getSerializableExtra("newsid")).getTitle());
		// notices in state 1 with their labels; the gas notice (state 0) is left out
		TextView ticker = (TextView) home.getView().findViewById(R.id.tv_news);
		String notices = ticker.getText().toString();
		assertTrue(notices, notices.contains("停水消息:迎泽区") && notices.contains("停暖消息:") && notices.contains("修路消息:"));
		assertTrue(notices, !notices.contains("停气消息"));
		// the replied cases rows and the grid from the content config plus the life items
		assertTrue(((android.view.ViewGroup) home.getView().findViewById(R.id.home_listview)).getChildCount() > 0);
		assertTrue(shown, shown.contains("生活提示") && shown.contains("积分查询"));
		// the grid's icon map holds its seven icons, each under its own key
		assertEquals(7, HomeMenuItem.getIconMap().size());
	}

	@Test
	public void reportNeedsAStoredUser() {
		// The report cell is taken as gridItems' first entry instead of a fixed name, then found
		// in the grid by that name.
		String report = ((HomeMenuItem) home.gridItems.get(0)).getName();
		// With no stored phone the tap leads to login. After a phone is stored, the same cell
		// opens ReportActivity with the item extra 1.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", null);
		cell(report);
		assertEquals(InfoPersonalLoginActivity.class.getName(), next().getComponent().getClassName());
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800001111");
		cell(report);
		Intent intent = next();
		assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("item", 0));
	}

	@Test
	public void gridCodesOpenTheirScreens() {
		// The web cell opens WebUrlShowActivity with type 24. Building that page shows the cell's
		// name as title, and its loaded URL is checked for a fixed percent-encoded wd value.
		cell("附近公厕");
		Intent web = next();
		assertEquals(WebUrlShowActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(24, web.getIntExtra("type", 0));
		WebUrlShowActivity page = Robolectric.buildActivity(WebUrlShowActivity.class, web).setup().get();
		assertEquals("附近公厕", ((TextView) page.findViewById(R.id.web_url_title_text)).getText().toString());
		String url = shadowOf((WebView) page.findViewById(R.id.web_url_view)).getLastLoadedUrl();
		assertTrue(url, url.contains("wd=%E9%99%84%E8%BF%91%E5%85%AC%E5%8E%95"));
		// The category cell leaves its name and its eight sub-items in HomeFragment's static
		// fields, and opens SubHomeActivity.
		cell("便民服务");
		assertEquals(SubHomeActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("便民服务", HomeFragment.currentCategory);
		assertEquals(8, HomeFragment.subPageItems.size());
		cell("积分查询");
		assertEquals(UserListActivity.class.getName(), next().getComponent().getClassName());
		cell("生活提示");
		Intent news = next();
		assertEquals(NewsListActivity.class.getName(), news.getComponent().getClassName());
		// This is the same type value NewsTest passes to open the life-tips list.
		assertEquals(100, news.getIntExtra("type", 0));
		// the partner bike app, not installed: the package shipped in the assets goes to the installer
		cell("公共自行车");
		assertEquals("application/vnd.android.package-archive", next().getType());
		// Only checks that the asset was copied with some bytes, not what they hold.
		assertTrue(new File(StoragePaths.ROOT_PATH + "/bike.apk").length() > 0);
	}

	@Test
	public void configItemLeavesTheOtherLifeItems() throws Exception {
		// cities[0] is edited in place in the server's store, so without the finally block every
		// later test would see the new version and item.
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		JSONArray content = city.getJSONArray("content");
		// a new version of the city's content: the one cached at the last start is out of date
		city.put("contentVer", "3");
		content.put(new JSONObject("{\"id\": \"12\", \"navId\": \"0\", \"fid\": \"0\", \"dname\": \"市民调查\", "
				+ "\"name\": \"市民调查\", \"type\": \"survey\", \"lname\": \"diaocha\", \"value\": \"6\"}"));
		try {
			main = AppHarness.start();
			AppHarness.idle(2000);
			String shown = AppHarness.texts(home(main).getView().findViewById(R.id.home_report_xgView));
			// The added survey item joins the grid, and the other life items such as 便捷出行 stay.
			assertTrue(shown, shown.contains("市民调查") && shown.contains("便捷出行"));
		} finally {
			city.put("contentVer", "2");
			// remove(length - 1) drops the item appended above, which holds as long as nothing
			// else appends to content in between.
			content.remove(content.length() - 1);
		}
	}

	@Test
	public void homeWithoutTheNewsLayoutShowsTheGrid() throws Exception {
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		// navs[0] is the home tab's entry. Of its funcs, only element 1, the report grid, is kept.
		JSONObject nav = city.getJSONArray("navs").getJSONObject(0);
		JSONArray funcs = nav.getJSONArray("funcs");
		String ver = city.getString("funcVer");
		// the city's home lists the report grid alone
		nav.put("funcs", new JSONArray().put(funcs.get(1)));
		// Appending 1 makes funcVer differ from the cached version (a stored 2 becomes 21), so the
		// restarted program loads the tab list again.
		city.put("funcVer", ver + "1");
		try {
			main = AppHarness.start();
			AppHarness.idle(2000);
			String shown = AppHarness.texts(home(main).getView());
			assertTrue(shown, shown.contains("积分查询") && !shown.contains("头条资讯"));
		} finally {
			// The original funcs array and version go back so the next start matches the seed.
			nav.put("funcs", funcs);
			city.put("funcVer", ver);
		}
	}

	@Test
	public void surveyEntryAsksForLoginThenProfile() {
		// The test calls onResume after each phone change but not after the age change. This
		// matches the tab reading the login state on resume and the age on each click.
		View survey = home.getView().findViewById(R.id.home_finance_right_down);
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "");
		home.onResume();
		survey.performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(InfoPersonalLoginActivity.class.getName(), next().getComponent().getClassName());
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800001111");
		// Age 0 counts as an unfinished profile, so the click opens the detail screen instead of
		// the surveys.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE", "0");
		home.onResume();
		survey.performClick();
		assertEquals(InfoPersonalDetailActivity.class.getName(), next().getComponent().getClassName());
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE", "30");
		survey.performClick();
		// the city's surveys that the tab loaded at its start
		MySurVeyActivity list = Robolectric.buildActivity(MySurVeyActivity.class, next()).setup().get();
		ListView rows = ((StepLoadListView) list.findViewById(R.id.case_list_listview)).getListView();
		// Rows 0 and 1 are joined so the check passes whichever order the two surveys come in.
		String shown = AppHarness.texts(rows.getAdapter().getView(0, null, rows)) + AppHarness.texts(rows.getAdapter().getView(1, null, rows));
		assertTrue(shown, shown.contains("市容环境满意度调查") && shown.contains("公交出行调查"));
	}

	/** page i's chart: its first series' name and January's value */
	static String january(HorizontalPager pager, int i) {
		FusionCharts chart = (FusionCharts) ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(i)).getChildAt(0);
		Element series = chart.chartData.findElement("dataset");
		return series.getAttribute("seriesName") + ":" + ((Element) series.getElementsByTagName("set").item(0)).getAttribute("value");
	}

	@Test
	public void chartPagesCountTheServersCasesWithTitleAndDot() throws Exception {
		JSONArray reports = MycaseFunctions.store.getJSONArray("reports");
		// 5 January of the current year, so the copied report counts in this year's first month
		// whatever day the test runs.
		String january = new SimpleDateFormat("yyyy").format(new Date()) + "-01-05 10:00:00";
		// Report 0 is copied through its JSON text so the original stays untouched, and the copy
		// gets a new reportId, uniqueId and state 1.
		reports.put(new JSONObject(reports.getJSONObject(0).toString()).put("reportId", 9911).put("uniqueId", "hc1").put("state", 1).put("reportTime", january));
		try {
			main = AppHarness.start();
			AppHarness.idle(2000);
			home = home(main);
			HorizontalPager pager = (HorizontalPager) home.getView().findViewById(R.id.home_chartpager);
			// the year's reports per month: the added case is January's one, in state 1
			assertEquals("上报数:1", january(pager, 0));
			assertEquals(CaseStatusNames.REPORT_ITEM_1 + ":1", january(pager, 1));
			// The added case is in state 1, so page 1's January count rises to 1 while page 2's
			// stays 0.
			assertEquals(CaseStatusNames.REPORT_ITEM_2 + ":0", january(pager, 2));
			HintImage dots = (HintImage) home.getView().findViewById(R.id.home_hintimage);
			assertEquals(4, pager.getPageCount());
			// A drag from x=200 to x=0 on the same row is a leftward swipe, which moves the pager
			// from page 0 to page 1. The title and dots then follow page 1.
			pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
			pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 10, 0));
			assertEquals("年度问题" + CaseStatusNames.REPORT_ITEM_1,
					((TextView) home.getView().findViewById(R.id.chart_title)).getText().toString());
			assertEquals(1, dots.getSelection());
		} finally {
			// Drops the appended report so later tests see the seeded reports.
			reports.remove(reports.length() - 1);
		}
	}
}

package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.CaseStatusNames;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.help.HelpActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsItem;
import cn.com.pelrara.publicinspect_taiyuan.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.statistics.StatisticsActivity;
import cn.com.pelrara.publicinspect_taiyuan.unittellist.TelListActivity;
import cn.com.pelrara.publicinspect_taiyuan.website.SimpleServiceWebsiteActivity;

/**
 * The 分类 tab from the program's start: its groups come from the city's tab config, the counts from the
 * replacement server, and each row opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralSearchFragmentTest {

	@After
	public void restoreConfig() throws Exception {
		DiscoverTestSupport.restoreTab();
	}

	@Test
	public void buildsTheGroupsAndOpensTheirScreens() throws Exception {
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("13800001111");
		String shown = AppHarness.texts(main.getWindow().getDecorView());
		System.out.println("== 分类 ==\n" + shown);
		for (String title : new String[] { "我的上报", "我的周边", "使用说明", "办事指南", "办事链接", "便民电话", "生态城管", "便民查询" }) {
			assertTrue(title, shown.contains(title));
		}

		// the news group: the first page of the city's news, the pinned item first
		assertTrue(shown.contains("市区新增二十条公交线路"));
		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "市区新增二十条公交线路").performClick();
		Intent news = DiscoverTestSupport.next(main);
		assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(101, ((HomeNewsItem) news.getSerializableExtra("newsid")).getNewsId());

		// the nearby counts: the server counts its places within 10 km of the device's fix
		assertNotNull(DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "城管案件（4）"));
		TextView institutions = DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "城管机关（2）");
		institutions.performClick();
		Intent nearby = DiscoverTestSupport.next(main);
		assertEquals(NearBySearchActivity.class.getName(), nearby.getComponent().getClassName());
		assertEquals("cg_jiguan", ((SearchItem) nearby.getSerializableExtra("key")).getType());

		// the stored user's case counts by status (one each in the my-case store), relabelled once the server answered
		assertTrue(shown.contains(CaseStatusNames.statusNameSecond + "（1）"));
		assertTrue(shown.contains(CaseStatusNames.statusNameThird + "（1）"));
		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), CaseStatusNames.statusNameFirst + "（1）").performClick();
		Intent cases = DiscoverTestSupport.next(main);
		assertEquals(MyCaseActivity.class.getName(), cases.getComponent().getClassName());
		assertEquals(1, cases.getIntExtra("report_type", 0));
		assertEquals("13800001111", cases.getStringExtra("cellphone"));

		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "统计分析").performClick();
		assertEquals(StatisticsActivity.class.getName(), DiscoverTestSupport.next(main).getComponent().getClassName());

		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "垃圾分类").performClick();
		Intent help = DiscoverTestSupport.next(main);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("3", help.getStringExtra("helpType"));
	}

	/** groups configured out of order, or at a position past the list's end, each get their own counts */
	@Test
	public void groupsOutOfOrderGetTheirOwnCounts() throws Exception {
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("13800001111",
				new Object[][] { { 4, "新闻", 3, "show_news" }, { 0, "我的周边", 1, "show_nearby" }, { 5, "我的上报", 0, "show_report" } });
		String shown = AppHarness.texts(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("市区新增二十条公交线路") && shown.contains("城管案件（4）")
				&& shown.contains(CaseStatusNames.statusNameFirst + "（1）"));
	}

	@Test
	public void linksAndCustomRowsOpenTheirTargets() throws Exception {
		// no stored user: the case counts are still relabelled from the server's answer
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("");
		View root = main.getWindow().getDecorView();
		assertNotNull(DiscoverTestSupport.textStarting(root, CaseStatusNames.statusNameFirst + "（"));
		// the custom group's rows are the city's content config entries of its function, shown by name alone
		assertEquals("政务网站", DiscoverTestSupport.textStarting(root, "政务网站").getText().toString());
		DiscoverTestSupport.textStarting(root, "政务网站").performClick();
		Intent browser = DiscoverTestSupport.next(main);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://gov.example.cn/", browser.getDataString());
		DiscoverTestSupport.textStarting(root, "城管热线").performClick();
		Intent dial = DiscoverTestSupport.next(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel://12319", dial.getDataString());
		DiscoverTestSupport.textStarting(root, "短信举报").performClick();
		Intent sms = DiscoverTestSupport.next(main);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto://12319", sms.getDataString());
		// the fourth row shows once the group's list is scrolled
		DiscoverTestSupport.tapConvenienceRow(main, 3, "单位电话");
		assertEquals(TelListActivity.class.getName(), DiscoverTestSupport.next(main).getComponent().getClassName());

		// the web links group: a link to a screen, and its left side opens the whole list
		DiscoverTestSupport.textStarting(root, "使用帮助").performClick();
		Intent help = DiscoverTestSupport.next(main);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("2", help.getStringExtra("helpType"));
		((View) DiscoverTestSupport.textStarting(root, "办事链接").getParent().getParent()).performClick();
		assertEquals(SimpleServiceWebsiteActivity.class.getName(), DiscoverTestSupport.next(main).getComponent().getClassName());
	}
}

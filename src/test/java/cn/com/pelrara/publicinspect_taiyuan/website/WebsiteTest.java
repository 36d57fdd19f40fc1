package cn.com.pelrara.publicinspect_taiyuan.website;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.WebsiteClickListener;
import cn.com.pelrara.publicinspect_taiyuan.help.HelpActivity;

import java.util.List;

/**
 * The official data links (group 3) shown by the service site the 分类 tab's "ecology" entry opens, a
 * link to a screen or to another app, and the user menu with the case counts of a user's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

	@Test
	public void officialDataListOpensItsTargets() {
		MainActivity main = AppHarness.start();
		SearchItem ecology = new SearchItem();
		ecology.setType("ecology");
		new WebsiteClickListener(main).onItemClick(ecology);
		SimpleServiceWebsiteActivity site = AppHarness.setup(SimpleServiceWebsiteActivity.class, shadowOf(main).getNextStartedActivity());
		AppHarness.idle(1500);
		ListView list = (ListView) site.findViewById(R.id.list);
		assertEquals(3 + 2, list.getAdapter().getCount());
		assertEquals("市政府门户网站\n", AppHarness.texts(list.getAdapter().getView(1, null, list)));
		list.performItemClick(null, 3, 0);
		Intent open = shadowOf(site).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), open.getComponent().getClassName());
		// 实时公交 opens the partner app, as on the 发现 tab
		list.performItemClick(null, 2, 0);
		assertEquals("com.seari.realtimebus", shadowOf(site).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void userMenuCountsTheUsersCases() {
		AppHarness.start();
		List<MenuItem2> menu = WebsiteDataHelper.buildMenuItems("13800001111");
		assertEquals(6, menu.size());
		assertEquals("待受理（1）", menu.get(0).getName());
		assertEquals("已处理（1）", menu.get(2).getName());
		assertEquals("mycase.MyCaseActivity", menu.get(2).getTarget());
		assertEquals("home.UserListActivity", menu.get(3).getTarget());
	}
}

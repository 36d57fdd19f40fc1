/*
 * Walks the provider catalogue three screens deep. A SearchItem of type "all" given to
 * ServerTypeNavigator starts ServerListActivity, tapping its first type starts
 * ServerSubListActivity, and tapping that screen's first sub type starts ServerItemListActivity.
 * Each Intent is taken from the previous activity's shadow and handed to AppHarness.setup, then
 * the looper is idled so the list can load. Last, a keyword typed on the first screen and its
 * search button reload that screen's list.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.ServerTypeNavigator;

/**
 * The provider catalogue from the 分类 tab's "all" entry: main types, a type's sub types, a sub type's
 * providers, and a keyword search that reloads the first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerProviderTest {

	/**
	 * The ListView's adapter has one row before the data, so data index 0 is adapter position 1;
	 * the expected strings show that each text in the row ends with a newline.
	 */
	static String row(Activity a, int index) {
		ListView list = (ListView) a.findViewById(R.id.list);
		return AppHarness.texts(list.getAdapter().getView(index + 1, null, list));
	}

	/**
	 * Uses the same one-row offset, and returns the next activity the click started, or null if it
	 * started none.
	 */
	static Intent tap(Activity a, int index) {
		ListView list = (ListView) a.findViewById(R.id.list);
		list.performItemClick(null, index + 1, 0);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void typesSubTypesProvidersAndSearch() {
		MainActivity main = AppHarness.start();
		SearchItem all = new SearchItem();
		all.setType("all");
		new ServerTypeNavigator(main).onItemClick(all);
		ServerListActivity types = AppHarness.setup(ServerListActivity.class, shadowOf(main).getNextStartedActivity());
		AppHarness.idle(1500);
		// Counts come from the screen's own adapter, which has no leading row, unlike the
		// ListView's adapter that row() reads.
		assertEquals(3, types.adapter.getCount());
		assertEquals("家政服务\n", row(types, 0));

		ServerSubListActivity subs = AppHarness.setup(ServerSubListActivity.class, tap(types, 0));
		AppHarness.idle(1500);
		assertEquals(3, subs.adapter.getCount());
		assertEquals("保洁\n", row(subs, 0));

		ServerItemListActivity providers = AppHarness.setup(ServerItemListActivity.class, tap(subs, 0));
		AppHarness.idle(1500);
		assertEquals(2, providers.adapter.getCount());
		assertEquals("名称:洁净家政公司\n地址:洁净家政公司\n联系人:王红    手机号:13900000001    电话:0351-5550101    服务信息:日常保洁、开荒保洁\n",
				row(providers, 0));

		((android.widget.EditText) types.findViewById(R.id.tel_edit)).setText("维修");
		types.findViewById(R.id.btn_search).performClick();
		AppHarness.idle(1500);
		assertEquals(1, types.adapter.getCount());
		assertEquals("维修服务\n", row(types, 0));
	}
}

/*
 * Drives the unit phone directory the way a user reaches it. The main screen starts, a
 * TelListNavigator is handed a SearchItem typed "ALL", and the directory activity is built from
 * the intent that click started. The test checks the list's row count and one row's text. It then
 * types a keyword, presses search and checks that the list narrows to the single matching unit.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.TelListNavigator;

/**
 * The unit phone directory from the 分类 tab's "ALL" entry: the units with address and number, and a
 * keyword search.
 */
@RunWith(RobolectricTestRunner.class)
public class TelListActivityTest {

	@Test
	public void listsUnitsAndSearches() {
		MainActivity main = AppHarness.start();
		SearchItem all = new SearchItem();
		all.setType("ALL");
		// The click starts the directory from main, and the next line takes that intent off main's
		// shadow, so nothing else may start an activity between these two lines.
		new TelListNavigator(main).onItemClick(all);
		TelListActivity tel = AppHarness.setup(TelListActivity.class, shadowOf(main).getNextStartedActivity());
		// Idling lets the unit list load before its rows are counted.
		AppHarness.idle(1500);
		ListView list = (ListView) tel.findViewById(R.id.list);
		// The list holds three units plus two rows that are not units; after the "供水" search
		// below, the same two extra rows remain, giving 1 + 2.
		assertEquals(3 + 2, list.getAdapter().getCount());
		assertEquals("市城管局\n地址：迎泽大街1号\n0351-12319\n", AppHarness.texts(list.getAdapter().getView(1, null, list)));

		((EditText) tel.findViewById(R.id.tel_edit)).setText("供水");
		tel.findViewById(R.id.btn_search).performClick();
		AppHarness.idle(1500);
		assertEquals(1 + 2, list.getAdapter().getCount());
		assertEquals("市供水公司\n地址：解放路3号\n0351-96131\n", AppHarness.texts(list.getAdapter().getView(1, null, list)));
	}
}

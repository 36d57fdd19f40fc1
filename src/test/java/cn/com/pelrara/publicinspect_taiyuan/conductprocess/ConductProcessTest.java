/*
 * Opens the conduct-process list through ConductProcessLauncher with an "all" search item, then
 * checks the list counts, a keyword search, and the detail screen of the single search result.
 * Each screen is built with AppHarness.setup from the intent its opener recorded. The second test
 * holds the stub server while the first page loads and a search is sent. The search's answer must
 * then be the only one that sets the list.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.ConductProcessLauncher;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * The conduct processes from the 分类 tab's "all" entry: the list, a search, and a process's detail
 * with its labelled values and "暂无内容" for its empty fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ConductProcessTest {

	@Test
	public void listSearchAndDetail() {
		MainActivity main = AppHarness.start();
		SearchItem all = new SearchItem();
		all.setType("all");
		new ConductProcessLauncher(main).onItemClick(all);
		// The launcher only records its intent, so the list screen is built from that intent.
		ConductProcessListActivity list = AppHarness.setup(ConductProcessListActivity.class, shadowOf(main).getNextStartedActivity());
		AppHarness.idle(1500);
		ListView view = (ListView) list.findViewById(R.id.list);
		// Counts are written as rows + 2: two processes before the search. The first row sits at
		// position 1, since its view reads "占道经营审批".
		assertEquals(2 + 2, view.getAdapter().getCount());
		assertEquals("占道经营审批\n", AppHarness.texts(view.getAdapter().getView(1, null, view)));

		((EditText) list.findViewById(R.id.tel_edit)).setText("广告");
		list.findViewById(R.id.btn_search).performClick();
		AppHarness.idle(1500);
		// "广告" leaves one process, so position 1 is its row and the click opens its detail.
		assertEquals(1 + 2, view.getAdapter().getCount());
		view.performItemClick(null, 1, 0);
		ConductProcessDetailActivity detail = AppHarness.setup(ConductProcessDetailActivity.class, shadowOf(list).getNextStartedActivity());
		AppHarness.idle(1500);
		String shown = AppHarness.texts(detail.getWindow().getDecorView());
		// The empty 办理条件 field shows "暂无内容", while 执法对象 shows its value.
		assertTrue(shown, shown.startsWith("执法流程\n返回\n") && shown.contains("执法对象\n设置户外广告的单位\n办理条件\n暂无内容\n"));
		assertEquals("按面积收费", ((TextView) detail.findViewById(R.id.feeStandard)).getText().toString());
	}

	@Test
	public void searchWhileTheFirstPageLoadsShowsOnlyItsRows() {
		MainActivity main = AppHarness.start();
		SearchItem all = new SearchItem();
		all.setType("all");
		new ConductProcessLauncher(main).onItemClick(all);
		ConductProcessListActivity list;
		// The lock keeps the first page's request unanswered until after the search is sent.
		InspectorServer.HOLD.lock();
		try {
			list = AppHarness.setup(ConductProcessListActivity.class, shadowOf(main).getNextStartedActivity());
			((EditText) list.findViewById(R.id.tel_edit)).setText("广告");
			list.findViewById(R.id.btn_search).performClick();
		} finally {
			InspectorServer.HOLD.unlock();
		}
		AppHarness.idle(1500);
		// The expected count is the search's 1 + 2, so the late first page must not replace or
		// extend the search's rows.
		assertEquals(1 + 2, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
	}
}

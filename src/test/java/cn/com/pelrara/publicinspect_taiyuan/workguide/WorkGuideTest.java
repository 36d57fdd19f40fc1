/*
 * Walks the work guide screens with the data AppHarness serves. WorkGuideNavigator, given a
 * SearchItem of type "all", starts the type list from MainActivity. Each later screen is built by
 * AppHarness.setup from the intent that a tap on the previous screen started, followed by 1500 ms
 * of idling so its data can arrive. Each screen's title must carry the name of the row tapped on
 * the screen before. A detail screen opened for a process id the server does not know must show
 * the retry text.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.SearchItem;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.WorkGuideNavigator;

/**
 * The work guide from the 分类 tab's "all" entry: types, sub types, processes and a process's detail;
 * a process the server does not know shows the retry text.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkGuideTest {

	/**
	 * Data rows start at list position 1, so index 0 draws position 1. AppHarness.texts collects
	 * the row's texts, which here end with a newline.
	 */
	static String row(Activity a, int index) {
		ListView list = (ListView) a.findViewById(R.id.list);
		return AppHarness.texts(list.getAdapter().getView(index + 1, null, list));
	}

	/**
	 * The row is clicked with a null view and id 0, then the activity the tap started is read from
	 * the shadow.
	 */
	static Intent tap(Activity a, int index) {
		((ListView) a.findViewById(R.id.list)).performItemClick(null, index + 1, 0);
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void typesSubTypesProcessesAndDetail() {
		MainActivity main = AppHarness.start();
		SearchItem all = new SearchItem();
		all.setType("all");
		new WorkGuideNavigator(main).onItemClick(all);
		WorkGuideListActivity types = AppHarness.setup(WorkGuideListActivity.class, shadowOf(main).getNextStartedActivity());
		AppHarness.idle(1500);
		// The served data holds 3 work types, and the first is 户籍办理.
		assertEquals(3, types.adapter.getCount());
		assertEquals("户籍办理\n", row(types, 0));

		WorkGuideSubListActivity subs = AppHarness.setup(WorkGuideSubListActivity.class, tap(types, 0));
		AppHarness.idle(1500);
		assertEquals("户籍办理", text(subs, R.id.news_edit_text));
		assertEquals(2, subs.adapter.getCount());
		assertEquals("出生登记\n", row(subs, 0));

		WorkProcessListActivity processes = AppHarness.setup(WorkProcessListActivity.class, tap(subs, 0));
		AppHarness.idle(1500);
		assertEquals("出生登记", text(processes, R.id.news_edit_text));
		assertEquals(2, processes.adapter.getCount());
		assertEquals("新生儿户口登记\n", row(processes, 0));

		WorkProcessDetailActivity detail = AppHarness.setup(WorkProcessDetailActivity.class, tap(processes, 0));
		AppHarness.idle(1500);
		assertEquals("返回", text(detail, R.id.back));
		assertEquals("新生儿户口登记", text(detail, R.id.process_title));
		assertEquals("携带出生医学证明、父母户口簿和身份证到户籍所在地派出所办理。", text(detail, R.id.process_content));

		// Only the id is set; 99 is an id the served data does not hold, so loading the detail
		// fails and the retry text appears.
		WorkProcess unknown = new WorkProcess();
		unknown.setId(99);
		WorkProcessDetailActivity failed = AppHarness.setup(WorkProcessDetailActivity.class, new Intent().putExtra("WorkProcessBO", unknown));
		AppHarness.idle(1500);
		assertEquals("获取信息失败，请点击重试!", text(failed, R.id.process_msg));
	}
}

/*
 * Tests StepLoadListView's paged loading over an ArrayAdapter that starts with 10 rows. Its
 * PagedLoader records each request as start/count and returns pageRows generated rows, and
 * dealLoadResult appends them to the same list the adapter reads. scrollToEnd selects the last row
 * and then idles the main looper twenty times with 20 ms sleeps, giving the load time to finish
 * and its result time to come back. JUnit makes a new instance for each test, so rows and asked
 * start empty each time.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** When its end shows, the list asks its loader for the page after the rows it holds, and stops at the total or an empty page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepLoadListViewTest {
	/**
	 * The adapter is built on this list, so rows added by dealLoadResult show up in the list view.
	 */
	private final List<String> rows = new ArrayList<String>();
	private final List<String> asked = new ArrayList<String>();

	private StepLoadListView show(int total, final int pageRows) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (int i = 0; i < 10; i++)
			rows.add("row" + i);
		StepLoadListView view = new StepLoadListView(activity);
		view.getListView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		view.setTotalNum(total);
		view.setStepLoadEvents(new PagedLoader() {
			// start counts from one: after 10 rows the first request is 11/10, and the rows made
			// from start - 1 continue as row10, row11 and so on.
			public Object loadAction(int start, int count) {
				asked.add(start + "/" + count);
				List<String> page = new ArrayList<String>();
				for (int i = 0; i < pageRows; i++)
					page.add("row" + (start - 1 + i));
				return page;
			}

			public boolean dealLoadResult(Object result) {
				rows.addAll((List<String>) result);
				// Returning false for an empty page is what the second test relies on to stop any
				// further request.
				return !((List<String>) result).isEmpty();
			}
		});
		activity.setContentView(view);
		return view;
	}

	/** Scrolls to the last row and lets the page load finish. */
	private void scrollToEnd(StepLoadListView view) throws InterruptedException {
		ShadowLooper.idleMainLooper();
		view.getListView().setSelection(rows.size() - 1);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void asksForTheNextPagesUntilTheTotal() throws Exception {
		StepLoadListView view = show(25, 10);
		// With a total of 25 and pages of 10, the requests 11/10 and 21/10 bring the list to 30
		// rows; on the third scroll 30 already passes 25, so nothing more is asked.
		scrollToEnd(view);
		scrollToEnd(view);
		scrollToEnd(view);
		assertEquals("[11/10, 21/10]", asked.toString());
		assertEquals(30, rows.size());
		// The list view counts one item more than the 30 rows, and the test takes that extra item
		// off.
		assertEquals(30, view.getListView().getCount() - 1);
	}

	@Test
	public void anEmptyPageEndsTheLoading() throws Exception {
		// A total of -1 and pages of 0 rows: the first request 11/10 comes back empty, and the
		// second scroll must not ask again.
		StepLoadListView view = show(-1, 0);
		scrollToEnd(view);
		scrollToEnd(view);
		assertEquals("[11/10]", asked.toString());
	}
}

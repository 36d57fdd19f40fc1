/*
 * Tests XListView's pull-down refresh and its load-more footer against a RefreshListener that
 * counts each callback. The list has two rows and load-more turned on. pull sends a press, a move
 * down by the given distance and a release at that point, 50 ms apart. Both tests expect a second
 * gesture made while a refresh or a load is still running to be ignored until stopRefresh or
 * stopLoadMore ends it.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Pull-down refresh and load-more reach the RefreshListener once per gesture until the owner stops them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
	private XListView list;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setPullLoadEnable(true);
		list.setXListViewListener(new RefreshListener() {
			public void onRefresh() { refreshes++; }
			public void onLoadMore() { loads++; }
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		activity.setContentView(list);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The press starts at y 10, near the top, so the move drags the header down by distance
	 * pixels.
	 */
	private void pull(float distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	@Test
	public void pullPastTheHeaderRefreshesUntilStopped() {
		// A 40 pixel pull must not start a refresh, and the header springs back.
		pull(40);
		assertEquals("a short pull springs back", 0, refreshes);
		// The first 400 pixel pull starts a refresh; the second comes while it is still running
		// and must not call onRefresh again.
		pull(400);
		pull(400);
		assertEquals(1, refreshes);
		list.stopRefresh();
		pull(400);
		assertEquals(2, refreshes);
	}

	@Test
	public void footerLoadsMoreOnceUntilStopped() {
		// The footer is taken as the first child of the list's last child view.
		View footer = ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
		footer.performClick();
		footer.performClick();
		// The second click comes while the first load is still running, so onLoadMore is called
		// only once.
		assertEquals(1, loads);
		list.stopLoadMore();
		footer.performClick();
		assertEquals(2, loads);
	}
}

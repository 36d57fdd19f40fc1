/*
 * Tests HorizontalPager with synthetic touch gestures and AdvertControl with its timed rotation.
 * In the pager test the page change listener is wired to a HintImage, so the dot index follows
 * whatever page the pager reports. The banner test sets a 4000 ms interval, adds two ImageView
 * slides with titles, and taps the slide on show once before and once after an interval passes,
 * expecting each tap to reach OnUserClickListener with the slide it hit.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Swiping the pager turns one page and moves the index dot; the banner rotates its slides and hands a tapped slide on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalPagerTest {
	/**
	 * Sends one press at x 250, a move halfway and the release at 250 + dx, all on y 50 and 40 ms
	 * apart. A negative dx drags left, toward the next page.
	 */
	private void swipe(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 250 + dx / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 250 + dx, 50, 0));
	}

	@Test
	public void swipeTurnsOnePageAndMovesTheDot() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalPager pager = new HorizontalPager(activity);
		final HintImage dots = new HintImage(activity);
		// Three 300 by 200 pages, so page indexes run from 0 to 2.
		for (int i = 0; i < 3; i++)
			pager.addPageView(new View(activity), new LinearLayout.LayoutParams(300, 200));
		dots.setSize(3);
		pager.setOnPageChangeListener(new IndexSelectListener() {
			public void onPageSelected(int index) {
				dots.setSelection(index);
			}
		});
		activity.setContentView(pager, new LinearLayout.LayoutParams(300, 200));
		// Runs pending main-thread work, such as laying out the pager, before the first touch
		// arrives.
		ShadowLooper.idleMainLooper();

		// A 200 pixel drag on a 300 pixel wide page must turn exactly one page, to index 1, and
		// the listener moves the dot there.
		swipe(pager, -200);
		assertEquals(1, pager.getCurrentPage());
		assertEquals(1, dots.getSelection());
		// A 30 pixel drag must fall short of turning the page, so the pager stays on 1.
		swipe(pager, -30);
		assertEquals("a short swipe stays", 1, pager.getCurrentPage());
		// With scrolling turned off, the same 200 pixel swipe must leave the dot at 1, meaning no
		// page change was reported.
		pager.setScrollState(false);
		swipe(pager, -200);
		assertEquals(1, dots.getSelection());
	}

	@Test
	public void bannerRotatesAndReportsTheTappedSlide() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdvertControl banner = new AdvertControl(activity);
		final ArrayList<View> tapped = new ArrayList<View>();
		banner.setInterTime(4000);
		banner.setOnUserClickListener(new OnUserClickListener() {
			public void OnUserClick(View v) {
				tapped.add(v);
			}
		});
		ArrayList<String> texts = new ArrayList<String>();
		ArrayList<View> slides = new ArrayList<View>();
		for (int i = 0; i < 2; i++) {
			ImageView slide = new ImageView(activity);
			// The ids -1 and 7 (-1 + i * 8) tell the two slides apart in the tapped list.
			slide.setId(-1 + i * 8);
			slides.add(slide);
			texts.add("标题" + i);
		}
		banner.setViewTexts(texts);
		banner.setHeadViews(slides);
		activity.setContentView(banner);
		ShadowLooper.idleMainLooper();

		// The banner's first child is taken as the group holding the slide on show, and that
		// group's first child as the slide itself.
		android.view.ViewGroup shown = (android.view.ViewGroup) banner.getChildAt(0);
		shown.getChildAt(0).performClick();
		// Moving the main looper on by one 4000 ms interval rotates to the second slide, so the
		// next tap must report id 7.
		ShadowLooper.idleMainLooper(4000, java.util.concurrent.TimeUnit.MILLISECONDS);
		shown.getChildAt(0).performClick();
		assertEquals(2, tapped.size());
		assertEquals(-1, tapped.get(0).getId());
		assertEquals(7, tapped.get(1).getId());
	}
}

/*
 * Switches to the dial tab, finds its fragment, and checks the two stored numbers and that tapping
 * the first one starts ACTION_CALL for tel:12319. It also calls DialBroadcastReceiver.onReceive
 * directly with the application context. That call is then recorded on the application's shadow,
 * not on the main activity's.
 */
package cn.com.pelrara.publicinspect_taiyuan.dial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;

/** The 快速拨号 tab: the official numbers stored at the start, a tap dials; the dial receiver places its call. */
@RunWith(RobolectricTestRunner.class)
public class DialFragmentTest {

	@Test
	public void listsStoredNumbersAndDials() {
		MainActivity main = AppHarness.start();
		// switchTab takes the tab's position in the tab list, looked up from INDEX_4.
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_4));
		AppHarness.idle(300);
		DialFragment dial = null;
		// The tab's fragment may sit in any of the three slots; if none holds a DialFragment, dial
		// stays null and getView throws.
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof DialFragment)
				dial = (DialFragment) f;
		}
		ViewGroup list = (ViewGroup) dial.getView().findViewById(R.id.dial_list);
		assertEquals(2, list.getChildCount());
		// Each row's texts read name then number, in the order stored at start-up.
		assertEquals("城管热线\n12319\n", AppHarness.texts(list.getChildAt(0)));
		list.getChildAt(0).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12319", call.getDataString());

		new DialBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.com.pelrara.publicinspect_taiyuan.dial.DIAL"));
		// The receiver has no activity, so its call intent is read from the application's shadow.
		assertEquals(Intent.ACTION_CALL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}
}

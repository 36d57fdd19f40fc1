/*
 * Starts the program, taps the home header's finance entry and builds the phone list from the
 * intent that tap started. It then checks the list's two rows, and checks that tapping a row's
 * icon sends a view intent with that row's tel: URI.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * The 金融服务 phone list the home header opens: the official dial list stored at the start, a tap
 * on a row's icon dials its number.
 */
@RunWith(RobolectricTestRunner.class)
public class CGTelephoneActivityTest {

	@Test
	public void listsTheStoredNumbersAndDials() {
		MainActivity main = AppHarness.start();
		HomeFragmentTest.home(main).getView().findViewById(R.id.home_finance_right_up).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		CGTelephoneActivity phones = Robolectric.buildActivity(CGTelephoneActivity.class, open).setup().get();
		ListView list = (ListView) phones.findViewById(R.id.tel_list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the second of the two stored numbers. With a null convertView the adapter
		// inflates a fresh row, which is read as joined text.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("市长热线\n12345\n", AppHarness.texts(row));
		row.findViewById(R.id.cg_tel_pic).performClick();
		Intent dial = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
	}
}

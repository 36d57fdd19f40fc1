/*
 * Checks that DateTimePicker, built on views inflated from the timepicker layout, gives its chosen
 * moment as "yyyy-MM-dd HH:mm" text and pulls a day past the month's end back to that month's last
 * day.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.datetimepicker.DateTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The picked moment as text, with the day held to the length of the month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerTest {
	@Test
	public void textOfThePickedMomentKeepsTheDayInTheMonth() {
		View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.timepicker, null);
		DateTimePicker picker = new DateTimePicker(root);
		// The month argument counts from zero, so 1 is February. 2024 is a leap year, so day 29
		// stays, and 9:05 comes out padded as 09:05.
		picker.init(2024, 1, 29, 9, 5);
		assertEquals("2024-02-29 09:05", picker.getDateTimeText());
		// February 2023 has 28 days, so the asked day 31 must come back as 28.
		picker.init(2023, 1, 31, 23, 59);
		assertEquals("2023-02-28 23:59", picker.getDateTimeText());
	}
}

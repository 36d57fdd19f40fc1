/*
 * Checks exit from the settings tab. An alarm is scheduled once the app has started, and the exit
 * row opens a dialog. After its ok button is pressed, the main activity is finishing and the
 * AlarmManager shadow holds no scheduled alarm.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlarmManager;
import android.content.Context;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * Exit from the settings tab: the reply polling is stopped and the app finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTaskCallbackTest {

	@Test
	public void exitFinishesTheApp() {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// This precondition matters: without it, the null check at the end would pass even if no
		// polling had ever been set.
		assertNotNull("polling alarm set at start", shadowOf(alarms).getNextScheduledAlarm());
		config.rootView.findViewById(R.id.config_item_exit_rlt).performClick();
		// The exit dialog is found as the latest dialog and closed through its own ok button id,
		// not an AlertDialog button.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_button_ok).performClick();
		AppHarness.idle(1000);
		assertTrue(main.isFinishing());
		assertNull("polling stopped", shadowOf(alarms).getNextScheduledAlarm());
	}
}

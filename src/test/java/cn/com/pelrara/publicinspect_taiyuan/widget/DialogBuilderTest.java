/*
 * Opens the settings tab's exit question and presses Cancel. The app is started through
 * AppHarness, MainActivity switches to the tab for MainFunctionBtn.INDEX_7, and after
 * AppHarness.idle the ConfigFragment is searched for among the fragment tags. A click on its exit
 * row must show an XAlertDialog with the exit text, and Cancel must close it without finishing the
 * activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.ConfigFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The themed alert dialog as the settings tab opens it: Cancel reaches its listener and stays in the app
 * (OK leaving is in ConfigFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	@Test
	public void exitQuestionCancelStays() {
		MainActivity main = AppHarness.start();
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_7));
		AppHarness.idle(300);
		ConfigFragment config = null;
		// The settings fragment may sit under any of the tags "left", "right" or "full". The loop
		// keeps the last ConfigFragment it meets, and the assert below fails when none is found.
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof ConfigFragment)
				config = (ConfigFragment) f;
		}
		assertNotNull("settings tab", config);
		config.getView().findViewById(R.id.config_item_exit_rlt).performClick();
		// getLatestDialog gives the dialog shown most recently, which here is the one the exit row
		// opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof XAlertDialog);
		assertEquals("是否退出？", ((TextView) dialog.findViewById(R.id.id_dialog_msg)).getText().toString());
		dialog.findViewById(R.id.id_button_cancel).performClick();
		AppHarness.idle(300);
		// Both checks are needed: the dialog must be dismissed, and the activity must not be
		// finishing, which is what tells Cancel apart from OK.
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}
}

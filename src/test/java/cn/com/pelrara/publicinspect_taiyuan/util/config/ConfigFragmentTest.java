package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;

import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect_taiyuan.selftest.SelfTestingActivity;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * The 系统设置 tab from the program's start: its rows open their screens, the theme picker recolours the title bar,
 * the cache clear empties only the ticked groups, the server address dialog refuses a malformed address and saves a
 * good one, and exit finishes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {

	MainActivity main;
	ConfigFragment config;

	@Before
	public void openSettings() {
		main = AppHarness.start();
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_7));
		AppHarness.idle(300);
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof ConfigFragment)
				config = (ConfigFragment) f;
		}
		assertNotNull("settings tab", config);
	}

	@Test
	public void rowsOpenTheirScreensAndThemeRecolours() {
		config.rootView.findViewById(R.id.config_item_selftesting_rlt).performClick();
		assertEquals(SelfTestingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		config.rootView.findViewById(R.id.config_item_version_rlt).performClick();
		assertEquals(VersionCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		config.rootView.findViewById(R.id.config_item_feedback_rlt).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		int other = 1 - ActivityPreferences.getInt("theme_index");
		config.rootView.findViewById(R.id.config_item_theme).performClick();
		AppHarness.idle(200);
		DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ColorDialogFragment");
		GridView grid = (GridView) picker.getDialog().findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(other), other, other);
		assertEquals(other, ActivityPreferences.getInt("theme_index"));
		int colour = main.getResources().getColor(ThemeConfig.themeColors[other][0]);
		assertEquals(colour, ((ColorDrawable) main.findViewById(R.id.page_title).getBackground()).getColor());
	}

	@Test
	public void clearsOnlyTheTickedGroups() throws Exception {
		File news = new File(StoragePaths.CACHE_VIEWSIMAGE, "n1.jpg");
		File law = new File(StoragePaths.ROOT_PATH + "temp", "t1.txt");
		for (File f : new File[] { news, law }) {
			f.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(f);
			out.write(new byte[1024]);
			out.close();
		}
		config.rootView.findViewById(R.id.config_item_clearcache_rlt).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		CharSequence[] rows = shadowOf(dialog).getItems();
		for (int i = 0; i < rows.length; i++) {
			// untick every group but the news media
			if (!rows[i].toString().startsWith("新闻多媒体"))
				dialog.getListView().performItemClick(dialog.getListView(), i, i);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(news.exists());
		assertTrue("law data was not ticked", law.exists());
	}

	@Test
	public void serverAddressDialogRefusesBadAndSavesGood() {
		config.rootView.findViewById(R.id.config_item_server_rlt).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText edit = (EditText) shadowOf(dialog).getView();
		edit.setText("http://bad host/");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		edit.setText(InspectorServer.url() + "/");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(InspectorServer.url(), AppConfig.customServerUrl);
		Cursor c = DatabaseHelper.getDatabase().rawQuery("select Value from SysConfig where Key = ?",
				new String[] { "PUBLIC_INSPECT_GENERAL_SERVERURL" });
		assertTrue(c.moveToFirst());
		assertEquals(InspectorServer.url(), c.getString(0));
		c.close();
	}

	@Test
	public void exitFinishesTheApp() {
		AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		assertNotNull("polling alarm set at start", shadowOf(alarms).getNextScheduledAlarm());
		config.rootView.findViewById(R.id.config_item_exit_rlt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_button_ok).performClick();
		AppHarness.idle(1000);
		assertTrue(main.isFinishing());
		assertNull("polling stopped", shadowOf(alarms).getNextScheduledAlarm());
	}
}

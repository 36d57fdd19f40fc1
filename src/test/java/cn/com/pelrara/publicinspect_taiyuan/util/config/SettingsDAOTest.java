package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * Server address dialog from the settings tab: a malformed address is refused and the dialog stays, a good one is saved and used.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDAOTest {

	@Test
	public void serverAddressDialogRefusesBadAndSavesGood() {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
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
}

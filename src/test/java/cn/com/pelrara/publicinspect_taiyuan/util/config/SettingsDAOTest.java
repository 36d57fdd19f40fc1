/*
 * Tests the server address dialog opened from the settings tab. A malformed address keeps the
 * dialog open and starts an animation on the field. A good address with a trailing slash closes
 * the dialog and is stored without the slash, in AppConfig.customServerUrl and in the SysConfig
 * table. After a second AppHarness.start it becomes the default, and the start's loginPelrara and
 * getCityInfo requests use its path. The SysConfig row is deleted at the end.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import cn.com.pelrara.stubserver.Req;

/**
 * Server address dialog from the settings tab: a malformed address is refused with the shake and the dialog stays, a good
 * one is saved and used, after a restart too.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsDAOTest {

	@Test
	public void serverAddressDialogRefusesBadAndSavesGood() {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
		config.rootView.findViewById(R.id.config_item_server_rlt).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog's custom view is the EditText itself, so the shadow's view is cast directly.
		EditText edit = (EditText) shadowOf(dialog).getView();
		edit.setText("http://bad host/");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		// A non-null animation on the field shows that the refusal ran the shake.
		assertNotNull(edit.getAnimation());
		String saved = InspectorServer.url() + "/MobileInspectServer";
		// The slash is appended so that the check below proves the saved value drops it: saved +
		// "/" is stored as saved.
		edit.setText(saved + "/");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(saved, AppConfig.customServerUrl);
		Cursor c = DatabaseHelper.getDatabase().rawQuery("select Value from SysConfig where Key = ?",
				new String[] { "PUBLIC_INSPECT_GENERAL_SERVERURL" });
		assertTrue(c.moveToFirst());
		assertEquals(saved, c.getString(0));
		c.close();

		// a restart: fresh statics, the same storage; the start's requests go to the saved address
		int before = InspectorServer.requests.size();
		AppHarness.start();
		assertEquals(saved, AppConfig.defaultServerUrl);
		List<String> paths = new ArrayList<String>();
		for (Req r : InspectorServer.requests.subList(before, InspectorServer.requests.size()))
			if (r.function.equals("loginPelrara") || r.function.equals("getCityInfo"))
				paths.add(r.path);
		// Both start requests reach /MobileInspectServer/services/Inspector, the path of the saved
		// address.
		assertEquals(Arrays.asList("/MobileInspectServer/services/Inspector", "/MobileInspectServer/services/Inspector"), paths);
		// The saved row is deleted so later starts use the default address again.
		DatabaseHelper.getDatabase().delete("SysConfig", "Key=?", new String[] { "PUBLIC_INSPECT_GENERAL_SERVERURL" });
	}
}

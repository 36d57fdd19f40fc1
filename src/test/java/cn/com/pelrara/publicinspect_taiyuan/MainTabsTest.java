/*
 * Covers the main screen after a full start: choosing tabs on the top bar, the more panel, the
 * back-key sequence ending in the exit dialog, the share intent, a city switch broadcast and the
 * package-replaced broadcast. The share address is fetched over a real HTTP connection to check
 * that the stub server answers it. moreEntry finds a row of the more list by its exact text and
 * fails the test when the row is absent.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.home.City;
import cn.com.pelrara.publicinspect_taiyuan.update.UpdateBusiness;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.InspectorServer;

/**
 * The main screen's tab bar: switching, the more list, back handling and exit, sharing, a city switch while
 * running, and the clean-up after the app's own package is replaced.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/**
	 * Linear scan that casts every child to TextView and returns the first exact match. It is also
	 * used as a bare assertion that an entry exists.
	 */
	private static TextView moreEntry(MainActivity main, String name) {
		ViewGroup list = (ViewGroup) main.findViewById(R.id.navbar_more_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
				return (TextView) list.getChildAt(i);
			}
		}
		throw new AssertionError("not in the more list: " + name);
	}

	@Test
	public void tabsMoreListBackAndExit() {
		MainActivity main = AppHarness.start();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.topbar);
		bar.getChildAt(2).performClick();
		AppHarness.idle(1000);
		assertEquals(2, main.currentTab);
		// Tab 2 puts MycaseFragment in the "full" slot.
		assertEquals("MycaseFragment", main.getSupportFragmentManager().findFragmentByTag("full").getClass().getSimpleName());

		// The bar's last child opens the more panel.
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		AppHarness.idle(500);
		assertEquals(View.VISIBLE, main.findViewById(R.id.navbar_more).getVisibility());
		moreEntry(main, "系统设置");
		// Back presses are handled in order: the first closes the more panel, the second returns
		// to tab 0, and the third asks to exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AppHarness.idle(500);
		assertEquals(View.GONE, main.findViewById(R.id.navbar_more).getVisibility());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AppHarness.idle(1000);
		assertEquals(0, main.currentTab);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出？", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(2000);
		// Confirming exit sets the static isExiting flag and finishes the activity.
		assertTrue(MainActivity.isExiting);
		assertTrue(main.isFinishing());
	}

	@Test
	public void shareSendsTheDownloadAddress() throws Exception {
		MainActivity main = AppHarness.start();
		moreEntry(main, "分享").performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.endsWith(InspectorServer.url() + "/update/publicinspect/PublicInspect.apk"));
		// the address answers with the package
		HttpURLConnection link = (HttpURLConnection) new URL(text.substring(text.indexOf("http"))).openConnection();
		assertEquals(200, link.getResponseCode());
		assertTrue(link.getContentLength() > 0);
	}

	@Test
	public void citySwitchRebuildsTheTabs() {
		MainActivity main = AppHarness.start();
		// Before the broadcast, btnList is replaced with city 177's tab list.
		MainActivity.btnList = (java.util.ArrayList) MainFunctionDAO.loadCityConfig("177");
		City city = new City("177", "大同");
		city.setSpelling("datong");
		main.sendBroadcast(new Intent("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend").putExtra("city", city));
		AppHarness.idle(1500);
		assertEquals("177", AppConfig.getCityCode());
		assertEquals("177", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.topbar);
		assertEquals(5, bar.getChildCount());
		// All five tabs fit on the bar, so the more list ends up empty.
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.navbar_more_list)).getChildCount());
	}

	@Test
	public void ownPackageReplacedDeletesTheDownloadedPackage() throws Exception {
		MainActivity main = AppHarness.start();
		// The path is joined by plain concatenation with no separator added, matching how
		// UpdateBusiness.APK_FILE_NAME is appended to DIR_UPDATE.
		File apk = new File(StoragePaths.DIR_UPDATE.toString() + UpdateBusiness.APK_FILE_NAME);
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		assertTrue(apk.exists());
		// The URI names this app's own package; only then is the downloaded file expected to be
		// deleted.
		main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + main.getPackageName())));
		AppHarness.idle(500);
		assertFalse(apk.exists());
		assertNotNull(main);
	}
}

/*
 * Drives the launcher (LoginActivity) under Robolectric against the stub server's in-memory stores
 * through five paths: no network, an optional update offer, a forced update offer, returning users
 * of several city codes, and entry with a sign-on value from another app. The tests change the
 * server's update offer in CoreFunctions.store, and restoreOffer puts it back after each test.
 * returningUser resets the harness and seeds the preferences that make the launcher treat the
 * start as a repeat one. dialogSaying polls because the update dialog appears only after the
 * launcher's background work has run.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.update.ApkUpdateActivity;
import cn.com.pelrara.stubserver.CoreFunctions;
import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.MycaseFunctions;

/**
 * The launcher's paths: no network, the update offer, a returning user, entry from another app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

	/**
	 * Runs after every test in this class, so the next test starts from an unforced offer of
	 * version 1.0 instead of inheriting a raised version or force flag.
	 */
	@After
	public void restoreOffer() throws Exception {
		CoreFunctions.store.getJSONObject("apk").put("version", "1.0").put("force", 0);
	}

	/**
	 * Polls up to 100 rounds, idling the harness 200 between checks. It returns only the latest
	 * dialog, and only if that dialog is showing and its message matches exactly. An older
	 * matching dialog hidden under a newer one is not found. The AssertionError carries the
	 * expected message.
	 */
	private static AlertDialog dialogSaying(String message) {
		for (int i = 0; i < 100; i++) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString())) {
				return dialog;
			}
			AppHarness.idle(200);
		}
		throw new AssertionError("no dialog: " + message);
	}

	/**
	 * Clears app state, marks the first run as done (APK_FIRST_TIME = "1"), and stores the code
	 * both as the chosen and the located city. The names stay 太原/taiyuan whatever code is passed:
	 * 176, 177, 999 or 188 in these tests.
	 */
	private static void returningUser(String city) {
		AppHarness.reset();
		PreferenceUtil.putString("SP_APK", "APK_FIRST_TIME", "1");
		PreferenceUtil.putStrings("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME",
				"CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" }, new String[] { city, "太原", city, "taiyuan" });
	}

	@Test
	public void noNetworkOffersSettingsOrExit() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the connectivity check fails and the launcher shows its
		// network-settings dialog.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<LoginActivity> login = AppHarness.launch(null);
		// Read without polling, so the dialog must already be up when launch returns.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络设置提示", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle(100);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(login.get()).getNextStartedActivity().getAction());
		// The settings click also counts one network retry.
		assertEquals(1, login.get().networkRetryCount);
		// The same dialog's negative button is pressed next; it finishes the launcher.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle(100);
		assertTrue(login.get().isFinishing());
	}

	@Test
	public void updateOfferDownloadsOrGoesOn() throws Exception {
		// Force stays 0 from restoreOffer, so the optional offer's message is expected.
		CoreFunctions.store.getJSONObject("apk").put("version", "2.0");
		returningUser("176");
		ActivityController<LoginActivity> login = AppHarness.launch(null);
		AlertDialog dialog = dialogSaying("检测到客户端有更新，是否下载?");
		// the server holds the download until the progress screen that the click opens is up
		InspectorServer.HOLD.lock();
		ApkUpdateActivity progress;
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppHarness.idle(100);
			// The launcher's intent for the progress screen must carry a size of 2 * 1024 = 2048
			// and the name "apk".
			Intent download = shadowOf(login.get()).getNextStartedActivity();
			assertEquals(ApkUpdateActivity.class.getName(), download.getComponent().getClassName());
			assertEquals(2 * 1024, download.getIntExtra("IntentUpdateSize", 0));
			assertEquals("apk", download.getStringExtra("apkName"));
			// Robolectric only records started activities, so the progress screen is built here
			// from the recorded intent while the download is still held.
			progress = Robolectric.buildActivity(ApkUpdateActivity.class, download).setup().get();
		} finally {
			// Unlocking in finally keeps the server from staying blocked when an assertion above
			// fails.
			InspectorServer.HOLD.unlock();
		}
		Intent install = null;
		// Skips any other started intents and waits up to 100 rounds of idle(100) for the
		// ACTION_VIEW that hands the file to the installer.
		for (int i = 0; i < 100 && install == null; i++) {
			AppHarness.idle(100);
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction()))
				install = next;
		}
		assertNotNull("installer started", install);
		AppHarness.idle(1000);
		assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_result)).getText().toString());
		// The installer's data URI points at the downloaded file; its bytes must equal the text
		// the stub serves for this offer.
		assertEquals("PK-placeholder-apk-2.0", new String(Files.readAllBytes(Paths.get(install.getData().getPath())), "UTF-8"));

		// the installer was handed the package, which makes the next start a first one: a returning user again
		CoreFunctions.store.getJSONObject("apk").put("version", "2.1");
		// Version 2.1 again outranks what was offered, so the optional dialog returns; declining
		// it must still reach MainActivity within 30000.
		returningUser("176");
		login = AppHarness.launch(null);
		dialogSaying("检测到客户端有更新，是否下载?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle(100);
		assertNotNull(AppHarness.waitForStart(login.get(), MainActivity.class, 30000));
	}

	@Test
	public void forcedUpdateOnlyLetsTheUserLeave() throws Exception {
		// force 1 switches the dialog to the must-upgrade message, whose negative button closes
		// the launcher instead of going on.
		CoreFunctions.store.getJSONObject("apk").put("version", "2.0").put("force", 1);
		ActivityController<LoginActivity> login = AppHarness.launch(null);
		dialogSaying("您的客户端需升级才能继续使用，是否下载?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle(100);
		assertTrue(login.get().isFinishing());
	}

	@Test
	public void returningUserGetsTheStoredCitysTabs() {
		returningUser("177");
		AppHarness.start();
		assertEquals("177", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		// City 177's server tab list has five entries, with "share" at index 2.
		assertEquals(5, MainActivity.btnList.size());
		assertEquals("share", MainActivity.btnList.get(2).getClassName());
	}

	@Test
	public void returningUserOfACityTheServerDropsGetsTheBuiltInTabs() {
		returningUser("999");
		MainActivity main = AppHarness.start();
		// Code 999 gets nine built-in tabs, more than the bar holds, so the "更多" entry is shown.
		assertEquals(9, MainActivity.btnList.size());
		assertEquals("util.config.ConfigFragment", MainActivity.btnList.get(7).getClassName());
		assertTrue(AppHarness.texts(main.getWindow().getDecorView()).contains("更多"));
	}

	@Test
	public void returningUserOfTheCityWithItsOwnLayoutReachesTheMainScreen() {
		returningUser("188");
		assertNotNull(AppHarness.start());
	}

	@Test
	public void entryFromAnotherAppRegistersThePhone() throws Exception {
		// DESede takes a 24-byte key; the first 6 bytes come from the string's UTF-8 and the
		// remaining 18 keep Java's default 0.
		byte[] key = new byte[24];
		System.arraycopy("SysKey".getBytes("UTF-8"), 0, key, 0, 6);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
		// The encrypted, Base64-encoded and URL-encoded text travels as the
		// PassportSSORequestValue extra; after start-up the server's user store must hold its
		// mobile and name.
		byte[] sealed = cipher.doFinal("paper=1&name=李四&mobile=13912345678&time=1$sign".getBytes("UTF-8"));
		String sso = URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(sealed), "UTF-8");
		Intent intent = new Intent().putExtra("PassportSSORequestValue", sso);
		AppHarness.start(intent);
		AppHarness.idle(1000);
		JSONObject user = MycaseFunctions.user("13912345678");
		assertNotNull(user);
		assertEquals("李四", user.getString("userName"));
	}
}

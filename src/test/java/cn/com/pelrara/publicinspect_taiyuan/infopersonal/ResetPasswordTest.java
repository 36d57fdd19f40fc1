/*
 * Resets a password from the login screen's forgot-password link, using the SMS code the stub
 * server keeps for each phone. The same login screen runs the flow three times: for a known
 * number, for a number with no account, and for a known number with the submit sent to a closed
 * port. Each run is followed by a check of the toast it left.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * Reset password with an SMS code, from the login screen's 忘记密码 link.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	/**
	 * Reloads the seed so the password changed here is back to its seeded value for the next test.
	 */
	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	/**
	 * Runs the whole reset once: opens the screen, sends a code, types the code the server kept
	 * and the same new password twice, then submits. With serverDown only the submit is aimed at
	 * the closed port; the code is still sent to the stub server.
	 */
	static InfoPersonalSetPwdActivity resetScreen(InfoPersonalLoginActivity login, String phone, boolean serverDown) {
		login.findViewById(R.id.login_findpwd_btn).performClick();
		Intent intent = AppHarness.waitForStart(login, InfoPersonalSetPwdActivity.class, 5000);
		InfoPersonalSetPwdActivity reset = Robolectric.buildActivity(InfoPersonalSetPwdActivity.class, intent).setup().get();
		reset.phoneInput.setText(phone);
		reset.sendCodeButton.performClick();
		AppHarness.idle(1500);
		((EditText) reset.findViewById(R.id.setpwd_code)).setText(MycaseFunctions.codes.get(phone));
		((EditText) reset.findViewById(R.id.setpwd_password1)).setText("newpw1");
		((EditText) reset.findViewById(R.id.setpwd_password2)).setText("newpw1");
		// The address is saved here and put back after the submit's idle, so the next run and
		// later tests reach the stub server again.
		String cityServer = AppConfig.customServerUrl;
		AppConfig.customServerUrl = serverDown ? "http://127.0.0.1:1" : cityServer;
		reset.findViewById(R.id.setpwd_submit).performClick();
		AppHarness.idle(1500);
		AppConfig.customServerUrl = cityServer;
		return reset;
	}

	@Test
	public void resetsAKnownPhoneAndRefusesAnUnknownOne() throws Exception {
		InfoPersonalLoginActivity login = RegisterTest.loginScreen();
		// For the known user the reset succeeds, the screen finishes itself, and the server holds
		// the new password.
		InfoPersonalSetPwdActivity reset = resetScreen(login, "13900003333", false);
		assertEquals("密码修改成功，请登录", ShadowToast.getTextOfLatestToast());
		assertEquals(true, reset.isFinishing());
		assertEquals("newpw1", MycaseFunctions.user("13900003333").getString("password"));
		// A number with no account is refused with the server's not-found toast.
		resetScreen(login, "13700000008", false);
		assertEquals("该号码不存在", ShadowToast.getTextOfLatestToast());
		// This is the known number again, but the submit cannot reach any server, so the failure
		// toast is produced by the app.
		resetScreen(login, "13900003333", true);
		assertEquals("重设密码失败", ShadowToast.getTextOfLatestToast());
	}
}

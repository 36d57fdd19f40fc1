/*
 * Registers a new phone number from the login screen's register link. It checks that the typed
 * number carries over, that the SMS code the stub server sent is required, and that the server
 * ends up holding the new user's password. loginScreen is also used by the reset password test.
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
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * Registration by phone with an SMS code, from the login screen's 注册 link.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Reloads the seed so the number registered here is new again in every run.
	 */
	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	/**
	 * Opens the personal tab with no user logged in and taps its login button.
	 */
	static InfoPersonalLoginActivity loginScreen() {
		MainActivity main = PersonalCentreTest.personalTab();
		main.findViewById(R.id.infoperson_title_login_btn).performClick();
		Intent intent = AppHarness.waitForStart(main, InfoPersonalLoginActivity.class, 5000);
		return Robolectric.buildActivity(InfoPersonalLoginActivity.class, intent).setup().get();
	}

	@Test
	public void registersWithTheCodeSentToThePhone() throws Exception {
		InfoPersonalLoginActivity login = loginScreen();
		login.phoneInput.setText("13700000003");
		login.findViewById(R.id.login_register_btn).performClick();
		Intent intent = AppHarness.waitForStart(login, InfoPersonalEditActivity.class, 5000);
		InfoPersonalEditActivity edit = Robolectric.buildActivity(InfoPersonalEditActivity.class, intent).setup().get();
		// The number typed on the login screen is carried into the registration screen's input.
		assertEquals("13700000003", edit.inputEdit.getText().toString());
		edit.sendRandomButton.performClick();
		AppHarness.idle(1500);
		assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
		// The stub server keeps the code it sent for each phone, so the test reads the right code
		// from there.
		String code = MycaseFunctions.codes.get("13700000003");
		EditText codeInput = (EditText) edit.findViewById(R.id.infoperson_radom);
		// Picks a code that must differ from the real one: if the server sent 000000 the wrong
		// code is 111111, otherwise it is 000000.
		codeInput.setText("000000".equals(code) ? "111111" : "000000");
		edit.password1Input.setText("abc123");
		edit.password2Input.setText("abc123");
		edit.findViewById(R.id.completeButton).performClick();
		// The refusal is asserted right after the click, with no idle in between.
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		codeInput.setText(code);
		// The same passwords are reused with the real code, so only the code decides the outcome.
		edit.findViewById(R.id.completeButton).performClick();
		AppHarness.idle(1500);
		assertEquals("该手机号注册成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", MycaseFunctions.user("13700000003").getString("password"));
	}
}

/*
 * Logs in through the 个人信息 tab's button and checks the name, phone and points the tab shows
 * afterwards. It also checks that a wrong password and an unknown phone are refused. login drives
 * the login screen from the tab's button to the result, and personalTab starts the program, writes
 * any given preference pairs and switches to the tab. seed runs both before and after each test,
 * so each test starts from the seeded users.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * The 个人信息 tab: login from its button, then the name, phone and points refreshed from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	@Before
	@After
	public void seed() {
		MycaseFunctions.store = Seed.load("mycase");
	}

	/** the login screen as the tab's login button opens it, with this phone and password typed and sent */
	static InfoPersonalLoginActivity login(MainActivity main, String phone, String password) {
		main.findViewById(R.id.infoperson_title_login_btn).performClick();
		// waitForStart waits up to 5000 ms for main to start the login screen and gives its
		// intent, from which the screen is built by hand.
		Intent intent = AppHarness.waitForStart(main, InfoPersonalLoginActivity.class, 5000);
		InfoPersonalLoginActivity login = Robolectric.buildActivity(InfoPersonalLoginActivity.class, intent).setup().get();
		login.phoneInput.setText(phone);
		login.passwordInput.setText(password);
		login.findViewById(R.id.login_login_btn).performClick();
		// The idle lets the login request return before the caller reads the toast or isFinishing.
		AppHarness.idle(1500);
		return login;
	}

	/** the started program on its 个人信息 tab; keyValues are what a login left in SP_USER_INFO */
	static MainActivity personalTab(String... keyValues) {
		MainActivity main = AppHarness.start();
		// Keys and values alternate. A trailing key without a value is skipped because i + 1 must
		// be in range, so ("USER_INFO_PHONE", "138…") writes one pair.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			PreferenceUtil.putString("SP_USER_INFO", keyValues[i], keyValues[i + 1]);
		}
		// getBtnPos turns the function button index into that tab's position in the bar.
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_3));
		AppHarness.idle(1000);
		return main;
	}

	@Test
	public void logsInAndShowsThePointsFromTheServer() {
		MainActivity main = personalTab();
		assertEquals("登录", ((TextView) main.findViewById(R.id.infoperson_title_login_btn)).getText().toString());
		InfoPersonalLoginActivity login = login(main, "13800001111", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(true, login.isFinishing());
		// Leaving the tab and coming back makes it show the logged-in user refreshed from the
		// server.
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_0));
		AppHarness.idle(1000);
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_3));
		AppHarness.idle(2000);
		assertEquals("张伟", ((TextView) main.findViewById(R.id.infoperson_name)).getText().toString());
		assertEquals("13800001111", ((TextView) main.findViewById(R.id.infoperson_telephone)).getText().toString());
		assertEquals("980", ((TextView) main.findViewById(R.id.infoperson_item_curcredit_text)).getText().toString());
		// The total 1180 is the current 980 plus the exchanged 200.
		assertEquals("1180", ((TextView) main.findViewById(R.id.infoperson_item_sumcredit_text)).getText().toString());
		assertEquals("200", ((TextView) main.findViewById(R.id.infoperson_item_exchangedcredit_text)).getText().toString());
		assertEquals("切换", ((TextView) main.findViewById(R.id.infoperson_title_login_btn)).getText().toString());
	}

	@Test
	public void refusesAWrongPasswordAndAnUnknownPhone() {
		MainActivity main = personalTab();
		login(main, "13800001111", "000000");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// The same main screen is reused, and each call opens a new login screen.
		login(main, "13700000009", "123456");
		assertEquals("该用户未注册", ShadowToast.getTextOfLatestToast());
		// Neither refused login left a phone in SP_USER_INFO.
		assertEquals("", PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_PHONE", ""));
	}
}

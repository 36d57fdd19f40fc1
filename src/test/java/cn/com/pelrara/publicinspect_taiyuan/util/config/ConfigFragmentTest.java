/*
 * Exercises the settings tab reached through MainActivity.switchTab. Its rows start their
 * activities, and the theme picker stores the chosen index and recolours the page title. The about
 * and password pages return to the settings page on back. The password page validates its input
 * before the stub server's stored password changes. openSettings is shared with the other settings
 * tests, and submit fills the three password fields and presses submit.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.drawable.ColorDrawable;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.selftest.SelfTestingActivity;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;

/**
 * The 系统设置 tab from the program's start: its rows open their screens, the theme picker recolours the title bar and
 * the password page changes the password on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFragmentTest {

	/** the program's start, then the 系统设置 tab */
	static ConfigFragment openSettings(MainActivity main) {
		// getBtnPos turns the INDEX_7 button into its tab position; the idle lets the fragment
		// transaction run before the fragment is looked up.
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_7));
		AppHarness.idle(300);
		// The settings fragment may sit under any of the three tags, so each tag is tried in turn
		// and the first ConfigFragment found is returned.
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof ConfigFragment)
				return (ConfigFragment) f;
		}
		throw new AssertionError("no settings tab");
	}

	@Test
	public void rowsOpenTheirScreensAndThemeRecolours() {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
		config.rootView.findViewById(R.id.config_item_selftesting_rlt).performClick();
		// Each row's started intent is read off main's shadow before the next click, so every
		// assertion sees the activity that its own row started.
		assertEquals(SelfTestingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		config.rootView.findViewById(R.id.config_item_version_rlt).performClick();
		assertEquals(VersionCheckActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		config.rootView.findViewById(R.id.config_item_feedback_rlt).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// This assumes the stored index is 0 or 1. Then 1 minus it picks the other theme (0 gives
		// 1, 1 gives 0), so the click must change the stored value.
		int other = 1 - ActivityPreferences.getInt("theme_index");
		config.rootView.findViewById(R.id.config_item_theme).performClick();
		AppHarness.idle(200);
		// The picker is a DialogFragment under the tag "ColorDialogFragment"; its grid lives in
		// the dialog, not in the fragment's view.
		DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ColorDialogFragment");
		GridView grid = (GridView) picker.getDialog().findViewById(R.id.grid);
		grid.performItemClick(grid.getChildAt(other), other, other);
		assertEquals(other, ActivityPreferences.getInt("theme_index"));
		// The first colour of the chosen theme row is what the page title background must now
		// show.
		int colour = main.getResources().getColor(ThemeConfig.themeColors[other][0]);
		assertEquals(colour, ((ColorDrawable) main.findViewById(R.id.page_title).getBackground()).getColor());
	}

	/** 关于 and 修改密码 from the settings tab: each page's back button shows the settings page again */
	@Test
	public void backFromAboutAndPasswordShowsTheSettingsAgain() {
		MainActivity main = AppHarness.start();
		ConfigFragment config = ConfigFragmentTest.openSettings(main);
		for (int row : new int[] { R.id.config_item_about_rlt, R.id.config_item_password_rlt }) {
			config.rootView.findViewById(row).performClick();
			AppHarness.idle(300);
			// Both pages replace the screen under the "full" tag, so the back button is looked up
			// in that fragment's view.
			main.getSupportFragmentManager().findFragmentByTag("full").getView().findViewById(R.id.backButton).performClick();
			AppHarness.idle(300);
			// isShown is true only if the settings view and all of its ancestors are visible, so
			// this proves the settings page is on screen again.
			assertTrue(config.isAdded() && config.rootView.isShown());
		}
	}

	/** 修改密码 from the settings tab: the old password is checked, the two new ones must match and not be blank */
	@Test
	public void changesThePasswordOnTheServer() throws Exception {
		// The mycase seed is loaded fresh here and loaded again at the end, so the changed
		// password does not carry into other tests.
		MycaseFunctions.store = Seed.load("mycase");
		MainActivity main = AppHarness.start();
		// The phone stored here is the user whose server record is read below to check the
		// password.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800003333");
		ConfigFragmentTest.openSettings(main).rootView.findViewById(R.id.config_item_password_rlt).performClick();
		AppHarness.idle(300);
		UpdatePasswordFragment page = (UpdatePasswordFragment) main.getSupportFragmentManager().findFragmentByTag("full");
		// A wrong old password gives the toast, and the server is not asked to change anything.
		submit(page, "000000", "654321", "654321");
		assertEquals("旧密码输入错误，请重新核对旧密码再次输入.", ShadowToast.getTextOfLatestToast());
		// Two new passwords that differ are refused with an alert dialog whose message is checked.
		submit(page, "123456", "654321", "654329");
		assertEquals("两次密码输入不一致，请重新输入！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Blank new passwords show no checked message, but the server password must stay 123456.
		submit(page, "123456", "", "");
		assertEquals("123456", MycaseFunctions.user("13800003333").getString("password"));
		submit(page, "123456", "654321", "654321");
		assertEquals("修改密码成功.", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", MycaseFunctions.user("13800003333").getString("password"));

		// Logging in through the login screen with the new password shows that the server accepted
		// it.
		InfoPersonalLoginActivity login = Robolectric.buildActivity(InfoPersonalLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText("13800003333");
		((EditText) login.findViewById(R.id.login_password)).setText("654321");
		login.findViewById(R.id.login_login_btn).performClick();
		AppHarness.idle(1500);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		MycaseFunctions.store = Seed.load("mycase");
	}

	/**
	 * All three fields are set before submit is clicked; the 1000 ms idle gives the server call
	 * time to answer before the caller reads the toasts or the stored password.
	 */
	private static void submit(UpdatePasswordFragment page, String old, String new1, String new2) {
		page.oldPasswordEdit.setText(old);
		page.newPassword1Edit.setText(new1);
		page.newPassword2Edit.setText(new2);
		page.rootView.findViewById(R.id.update_btnSubmit).performClick();
		AppHarness.idle(1000);
	}
}

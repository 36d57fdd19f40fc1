package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.LoginActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.CoreFunctions;

/**
 * The city chooser: opened by the launcher on the first run, searched by name or pinyin letters,
 * a choice loads the city's config and opens the main screen; reached again from the home's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

	@Test
	public void firstLoginChoosesACityAndOpensTheMainScreen() throws Exception {
		// a first run whose update offer is put off: the launcher asks for a city
		CoreFunctions.store.getJSONObject("apk").put("version", "2.0");
		LoginActivity login = AppHarness.launch(null).get();
		AlertDialog offer = null;
		for (int i = 0; i < 100 && offer == null; i++) {
			AppHarness.idle(200);
			offer = ShadowAlertDialog.getLatestAlertDialog();
			offer = offer != null && "检测到客户端有更新，是否下载?".equals(String.valueOf(shadowOf(offer).getMessage())) ? offer : null;
		}
		CoreFunctions.store.getJSONObject("apk").put("version", "1.0");
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent open = AppHarness.waitForStart(login, ChooseCityActivity.class, 5000);
		assertTrue(open.getBooleanExtra(ChooseCityActivity.EXTRA_FIRST_LOGIN, false));
		ChooseCityActivity.locatedCity = null;
		ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class, open).setup().get();
		AppHarness.idle(500);
		// the city located for this screen is offered first
		AlertDialog located = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("定位到您所在的城市", String.valueOf(shadowOf(located).getTitle()));
		ListView list = (ListView) chooser.findViewById(R.id.choose_city_list);
		EditText search = (EditText) chooser.findViewById(R.id.choose_city_search);
		search.setText("大");
		assertEquals("大同", ((City) list.getAdapter().getItem(0)).getName());
		search.setText("ty");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("太原", ((City) list.getAdapter().getItem(0)).getName());
		// a bracket is searched as a letter, and no city has it
		search.setText("(");
		assertEquals(0, list.getAdapter().getCount());
		shadowOf(located).clickOnItem(0);
		Intent main = AppHarness.waitForStart(chooser, MainActivity.class, 20000);
		assertNotNull(main);
		assertEquals("176", AppConfig.getCityCode());
		assertEquals("1", PreferenceUtil.getString("SP_APK", "APK_FIRST_TIME", ""));
	}

	@Test
	public void homeTitleOpensTheChooserAndTheHomeFollowsTheChosenCity() {
		// a returning user of 太原, whose content and strings get cached (大同's stand at the same versions)
		AppHarness.reset();
		PreferenceUtil.putString("SP_APK", "APK_FIRST_TIME", "1");
		PreferenceUtil.putStrings("SP_CHOOSED_CITY", new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME",
				"CHOOSED_LOCATECITY_CODE", "CHOOSED_LOCATECITY_NAME" }, new String[] { "176", "太原", "176", "taiyuan" });
		MainActivity main = AppHarness.start();
		AppHarness.idle(2000);
		TextView city = (TextView) HomeFragmentTest.home(main).getView().findViewById(R.id.home_city_text);
		assertEquals("太原", city.getText().toString());
		// a new process: this screen has located no city yet
		ChooseCityActivity.locatedCity = null;
		city.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertTrue(open.getBooleanExtra(ChooseCityActivity.EXTRA_SHOW_BACK, false));
		ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class, open).setup().get();
		AppHarness.idle(500);
		ListView list = (ListView) chooser.findViewById(R.id.choose_city_list);
		// the located city's row, located again for this screen
		assertEquals("太原", ((City) list.getAdapter().getItem(1)).getName());
		((EditText) chooser.findViewById(R.id.choose_city_search)).setText("大同");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppHarness.idle(3000);
		assertEquals("177", AppConfig.getCityCode());
		// the new city's centre, found by the locate service's search
		assertEquals("40076500", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", ""));
		assertEquals("大同", ((TextView) HomeFragmentTest.home(main).getView().findViewById(R.id.home_city_text)).getText().toString());
		// its five tabs fit the bar, and its home, opened again, shows its own content config and names
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.navbar_more_list)).getChildCount());
		((ViewGroup) main.findViewById(R.id.topbar)).getChildAt(0).performClick();
		AppHarness.idle(2000);
		String grid = AppHarness.texts(HomeFragmentTest.home(main).getView().findViewById(R.id.home_report_xgView));
		assertTrue(grid, grid.startsWith("随手拍\n我要投诉\n我要咨询\n周边设施\n生活提示") && !grid.contains("公共自行车"));
	}
}

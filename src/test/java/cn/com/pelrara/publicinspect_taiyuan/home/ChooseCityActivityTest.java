package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
 * a choice loads the city's config and opens the main screen.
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
		ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class, open).setup().get();
		AppHarness.idle(500);
		ListView list = (ListView) chooser.findViewById(R.id.choose_city_list);
		EditText search = (EditText) chooser.findViewById(R.id.choose_city_search);
		search.setText("大");
		assertEquals("大同", ((City) list.getAdapter().getItem(0)).getName());
		search.setText("ty");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("太原", ((City) list.getAdapter().getItem(0)).getName());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent main = AppHarness.waitForStart(chooser, MainActivity.class, 20000);
		assertNotNull(main);
		assertEquals("176", AppConfig.getCityCode());
		assertEquals("1", PreferenceUtil.getString("SP_APK", "APK_FIRST_TIME", ""));
	}
}

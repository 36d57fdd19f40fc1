package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * The city chooser: opened by the launcher on the first run, searched by name or pinyin letters,
 * a choice loads the city's config and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {

	@Test
	public void firstLoginChoosesACityAndOpensTheMainScreen() {
		AppHarness.start();
		// as the launcher's first-run receiver opens it
		Intent open = new Intent().putExtra(ChooseCityActivity.EXTRA_FIRST_LOGIN, true);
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

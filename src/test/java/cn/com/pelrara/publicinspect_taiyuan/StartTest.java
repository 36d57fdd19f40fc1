package cn.com.pelrara.publicinspect_taiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;

/**
 * The program's start (the README's start command): launcher, start-up stages against the replacement server,
 * main screen with the tab bar built from the server's tab list. Prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToTheMainScreen() throws Exception {
		MainActivity main = AppHarness.start();
		String shown = AppHarness.texts(main.getWindow().getDecorView());
		System.out.println("== main screen ==\n" + shown);
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.topbar);
		assertTrue(bar.getChildCount() >= 5);
		assertEquals("home.HomeFragment", MainActivity.btnList.get(0).getClassName());
		assertTrue(shown.contains("首页"));
		// first run: the default city's config is loaded and saved
		assertEquals("176", PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		assertTrue(new File(StoragePaths.FILE_CITY_CONFIG + "176.config").exists());
	}
}

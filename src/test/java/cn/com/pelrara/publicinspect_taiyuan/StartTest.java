package cn.com.pelrara.publicinspect_taiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.view.ViewGroup;

/**
 * The program's start (the README's start command): launcher, start-up stages against the replacement server,
 * main screen with the tab bar built from the server's tab list. Prints the texts shown and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsToTheMainScreen() throws Exception {
		MainActivity main = AppHarness.start();
		String shown = AppHarness.texts(main.getWindow().getDecorView());
		System.out.println("== main screen ==\n" + shown);
		AppHarness.screenshot(main, new File("target/start.png"));
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.topbar);
		assertTrue(bar.getChildCount() >= 5);
		assertEquals("home.HomeFragment", MainActivity.btnList.get(0).getClassName());
		assertTrue(shown.contains("首页"));
	}
}

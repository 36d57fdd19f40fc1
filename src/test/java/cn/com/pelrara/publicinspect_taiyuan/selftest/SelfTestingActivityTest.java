/*
 * Runs the self test twice: once through SelfTestingActivity against the default server, reading
 * the text it shows, and once directly through SelfTester with the custom server switched on and
 * aimed at a closed local port. The AppConfig fields are static and shared with every other test,
 * so each one changed is saved first and put back right after runTests, before any assertion can
 * fail and leave the dead address in place.
 */
package cn.com.pelrara.publicinspect_taiyuan.selftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/** The self test screen shows each check; an unreachable server turns the status to 异常, the local checks alone pass. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestingActivityTest {

	@Test
	public void showsEachCheckAndAbnormalStatusOnFailure() {
		AppHarness.start();
		SelfTestingActivity screen = Robolectric.buildActivity(SelfTestingActivity.class).setup().get();
		AppHarness.idle(1500);
		String shown = ((TextView) screen.findViewById(R.id.selftest_result)).getText().toString();
		assertTrue(shown, shown.contains("本地数据库：正常") && shown.contains("服务器：正常") && shown.contains("状态："));

		String saved = AppConfig.customServerUrl;
		// Port 1 on the loopback address gets no answering server, so the server check turns to 异常
		// and drags the overall 状态 with it; useDefaultServer must also be false, or the custom URL
		// would not be the one checked.
		AppConfig.customServerUrl = "http://127.0.0.1:1";
		boolean useDefault = AppConfig.useDefaultServer;
		AppConfig.useDefaultServer = false;
		Map full = new SelfTester(true).runTests();
		AppConfig.customServerUrl = saved;
		AppConfig.useDefaultServer = useDefault;
		assertEquals("异常", full.get("服务器"));
		assertEquals("异常", full.get("状态"));
		// With the flag false, the result is expected to report 正常 for 状态 as the local checks
		// alone pass.
		assertEquals("正常", new SelfTester(false).runTests().get("状态"));
	}
}

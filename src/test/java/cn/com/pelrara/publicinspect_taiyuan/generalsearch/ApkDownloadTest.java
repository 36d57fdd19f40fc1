package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;

/**
 * A partner app offered by the 分类 tab's 办事链接 group (XGridViewAdapter.downLoadAndInstallAPK): its package is
 * downloaded from the server's update files, then handed to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

	@After
	public void restoreConfig() throws Exception {
		DiscoverTestSupport.restoreTab();
	}

	@Test
	public void downloadsThenInstalls() throws Exception {
		MainActivity main = DiscoverTestSupport.startOnDiscoverTab("13800001111");
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(StoragePaths.DIR_UPDATE.toString() + "stcbus.apk");
		apk.delete();
		// the partner app is not installed: the device refuses to open it
		shadowOf(app).checkActivities(true);
		DiscoverTestSupport.textStarting(main.getWindow().getDecorView(), "实时公交").performClick();
		shadowOf(app).checkActivities(false);
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			AppHarness.idle(100);
			for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && install == null; next = shadowOf(app).getNextStartedActivity())
				if (next.getType() != null)
					install = next;
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(apk.length() > 0);
	}
}

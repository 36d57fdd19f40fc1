package cn.com.pelrara.publicinspect_taiyuan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;

/**
 * A partner app offered by a grid or website entry: its package is downloaded from the server's
 * update files, then handed to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

	@Test
	public void downloadsThenInstalls() {
		AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(StoragePaths.DIR_UPDATE.toString() + "stcbus.apk");
		apk.delete();
		XGridViewAdapter.downLoadAndInstallAPK(app, "stcbus.apk");
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			AppHarness.idle(100);
			// screens the start opened come first
			for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && install == null; next = shadowOf(app).getNextStartedActivity())
				if (next.getType() != null)
					install = next;
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(apk.length() > 0);
	}
}

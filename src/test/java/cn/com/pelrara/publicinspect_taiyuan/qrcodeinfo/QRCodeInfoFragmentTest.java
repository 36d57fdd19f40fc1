/*
 * Adds a nav entry with navid 8 for QRCodeInfoFragment to the first city in the stub server's
 * store, before the start, so the tab list that the start loads includes it. The test then
 * switches to that tab and finds the fragment under one of the three container tags. It checks the
 * saved image file, the image view's drawable and the version text.
 */
package cn.com.pelrara.publicinspect_taiyuan.qrcodeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.CoreFunctions;

/** The QR page (a tab the city's config names): the city's QR image is downloaded, kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeInfoFragmentTest {

	@Test
	public void downloadsAndShowsTheCityQrImage() throws Exception {
		JSONObject city = CoreFunctions.store.getJSONArray("cities").getJSONObject(0);
		// This has to happen before AppHarness.start(); after the start the tab list is already
		// built.
		city.getJSONArray("navs").put(new JSONObject("{\"navid\": 8, \"navname\": \"二维码\", \"classname\": "
				+ "\"qrcodeinfo.QRCodeInfoFragment\", \"drawablename\": \"topbar_share\", \"navtype\": \"FRAGMENT\", \"funcs\": []}"));
		MainActivity main = AppHarness.start();
		// getBtnPos maps navid 8 to its tab button's position.
		main.switchTab(MainActivity.getBtnPos(8));
		// Gives the download of the image time to finish.
		AppHarness.idle(2000);
		QRCodeInfoFragment qr = null;
		// The fragment may sit in the left, right or full container; a later match overrides an
		// earlier one.
		for (String tag : new String[] { "left", "right", "full" }) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f instanceof QRCodeInfoFragment)
				qr = (QRCodeInfoFragment) f;
		}
		assertNotNull(qr);
		// The image is kept as the city code plus "-qr.png" in the config folder, and a non-zero
		// length means bytes were written.
		assertTrue(new File(StoragePaths.FILE_CONFIG + AppConfig.getCityCode() + "-qr.png").length() > 0);
		assertNotNull(((ImageView) qr.getView().findViewById(R.id.qrcodeimg)).getDrawable());
		assertEquals("扫描二维码下载客户端，当前版本：" + AppConfig.currentVersion,
				((TextView) qr.getView().findViewById(R.id.curvertion_info_leftpart)).getText().toString());
	}
}

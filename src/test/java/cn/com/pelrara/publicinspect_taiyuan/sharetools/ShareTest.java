/*
 * Opens ShareActivity from the share button of a case row on the 我的案件 tab, after writing a small
 * image where that case's photo is cached, and then clicks the share targets. WeChat requests are
 * read back from WXAPIFactory.lastRequest with wxAppInstalled switched on. Sohu posts are read
 * from ServicesFunctions.uploads after https is registered to a socket factory that links every
 * https host to InspectorServer. plainHttps runs before and after each test to drop that
 * registration, turn wxAppInstalled off and reload the seeded case store, so no test sees what
 * another left behind.
 */
package cn.com.pelrara.publicinspect_taiyuan.sharetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Map;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainFunctionBtn;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.share.ShareActivity;
import cn.com.pelrara.publicinspect_taiyuan.widget.StepLoadListView;
import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.MycaseFunctions;
import cn.com.pelrara.stubserver.Seed;
import cn.com.pelrara.stubserver.ServicesFunctions;

/**
 * Sharing a case from the 我的案件 tab's share button: to WeChat (text, first photo, timeline) through
 * the WeChat stand-in; to Sohu Weibo, which asks for an account when none is set, else posts the text and
 * picture (the replacement server takes the https host through the HTTP library's protocol registry).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Before
	@After
	public void plainHttps() {
		// It runs as both @Before and @After, so state left by a test that failed midway is undone
		// too.
		Protocol.unregisterProtocol("https");
		WXAPIFactory.wxAppInstalled = false;
		MycaseFunctions.store = Seed.load("mycase");
	}

	/** the share screen of the 我的案件 tab's first server case, whose photo is this file (its place in the case media cache) */
	private static ShareActivity caseShareScreen(File photo) throws Exception {
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 8 by 8 PNG is written under the .jpg name, so code that loads the photo, such as
			// the thumbnail built below, has a decodable image.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity main = AppHarness.start();
		// The phone number is saved before switching to the tab, whose case list is loaded after
		// the switch.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE", "13800001111");
		main.switchTab(MainActivity.getBtnPos(MainFunctionBtn.INDEX_2));
		AppHarness.idle(2000);
		ListView list = ((StepLoadListView) main.findViewById(R.id.case_list_listview)).getListView();
		// Adapter position 2 is the first server case, as the method comment says.
		list.getAdapter().getView(2, null, list).findViewById(R.id.case_list_item_share_img).performClick();
		// waitForStart gives the click up to 2000 ms to start ShareActivity before the screen is
		// built from that Intent.
		return Robolectric.buildActivity(ShareActivity.class, AppHarness.waitForStart(main, ShareActivity.class, 2000))
				.setup().get();
	}

	@Test
	public void caseFromMyCasesGoesToWeChat() throws Exception {
		WXAPIFactory.wxAppInstalled = true;
		File photo = new File(StoragePaths.CACHE_PATH + "PublicCG/PublicReport/101/1.jpg");
		ShareActivity screen = caseShareScreen(photo);
		screen.findViewById(R.id.share_weixin_text).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		// Text goes to the chat session scene, and its text ends with the case description after
		// the 】.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(((WXTextObject) req.message.mediaObject).text.endsWith("】迎泽大街路灯不亮"));
		screen.findViewById(R.id.share_weixin_image).performClick();
		req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		// The image share carries the cached photo's path, and a non-empty thumbData shows a
		// thumbnail was made from that file.
		assertEquals(photo.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
		assertTrue(req.message.thumbData.length > 0);
		screen.findViewById(R.id.share_weixin_timeline).performClick();
		// The timeline button sends a SendAuth request with the post_timeline scope rather than a
		// message.
		assertEquals("post_timeline", ((SendAuth.Req) WXAPIFactory.lastRequest).scope);
	}

	@Test
	public void caseToSohuAsksForAnAccountThenPosts() throws Exception {
		// External storage is marked mounted before the screen opens, so the Sohu path runs with
		// the storage available.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(StoragePaths.CACHE_PATH + "PublicCG/PublicReport/101/1.jpg");
		ShareActivity screen = caseShareScreen(photo);
		screen.findViewById(R.id.share_sohu).performClick();
		AppHarness.idle(500);
		// With no account saved, the click only shows this toast.
		assertEquals("你还没有设置默认搜狐微博账号，请先设置微博账号", ShadowToast.getTextOfLatestToast());

		// commit writes synchronously, so the next click already finds the account.
		screen.getSharedPreferences("sohu_account_setting", Context.MODE_PRIVATE).edit()
				.putString("sohu_user_name", "u1").putString("sohu_password", "p1").commit();
		// The factory ignores host and port and always opens a socket to the local server; the two
		// longer overloads delegate to the first, and 443 is the default port for https.
		Protocol.registerProtocol("https", new Protocol("https", new ProtocolSocketFactory() {
			public Socket createSocket(String host, int port) throws java.io.IOException {
				return new Socket("127.0.0.1", InspectorServer.port());
			}

			public Socket createSocket(String host, int port, InetAddress local, int localPort) throws java.io.IOException {
				return createSocket(host, port);
			}

			public Socket createSocket(String host, int port, InetAddress local, int localPort, HttpConnectionParams p)
					throws java.io.IOException {
				return createSocket(host, port);
			}
		}, 443));
		// The post happens after the click returns, so the loop idles up to 50 times at 100 ms
		// each for a new upload; if none arrives, get(before) throws.
		int before = ServicesFunctions.uploads.size();
		screen.findViewById(R.id.share_sohu).performClick();
		for (int i = 0; i < 50 && ServicesFunctions.uploads.size() == before; i++) {
			AppHarness.idle(100);
		}
		Map<String, String> upload = ServicesFunctions.uploads.get(before);
		assertTrue(upload.get("status").endsWith("】迎泽大街路灯不亮"));
		// The server records pic as a byte count, so equality with the file length shows the whole
		// photo was sent.
		assertEquals(String.valueOf(photo.length()), upload.get("pic"));
	}
}

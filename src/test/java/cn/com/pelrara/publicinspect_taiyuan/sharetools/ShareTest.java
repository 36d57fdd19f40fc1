package cn.com.pelrara.publicinspect_taiyuan.sharetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.pelrara.publicinspect_taiyuan.AppHarness;
import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.ServicesFunctions;

/**
 * Sharing: a text to a WeChat session through the WeChat stand-in; the Sohu upload asks for an
 * account when none is set, else posts the text and picture (the replacement server takes the https
 * host through the HTTP library's protocol registry).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@After
	public void plainHttps() {
		Protocol.unregisterProtocol("https");
		WXAPIFactory.wxAppInstalled = false;
	}

	@Test
	public void textToWeChatSession() {
		WXAPIFactory.wxAppInstalled = true;
		assertTrue(new WeChatShare(RuntimeEnvironment.getApplication()).shareText("迎泽大街路灯不亮", "案件", null));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("迎泽大街路灯不亮", ((WXTextObject) req.message.mediaObject).text);
	}

	@Test
	public void sohuUploadAsksForAnAccountThenPosts() throws Exception {
		AppHarness.start();
		Application app = RuntimeEnvironment.getApplication();
		final List<String> shown = new ArrayList<String>();
		ShareContext owner = new ShareContext(app, new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				shown.add(msg.getData().getString("MSG"));
			}
		});
		owner.content = "路灯已修复";
		owner.fileName = "case.png";
		new WeiboUploadTask(owner).run();
		AppHarness.idle(200);
		assertEquals("你还没有设置默认搜狐微博账号，请先设置微博账号", shown.get(0));

		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "case.png"))) {
			out.write(new byte[] { 1, 2, 3, 4, 5 });
		}
		app.getSharedPreferences("sohu_account_setting", Context.MODE_PRIVATE).edit()
				.putString("sohu_user_name", "u1").putString("sohu_password", "p1").commit();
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
		int before = ServicesFunctions.uploads.size();
		new WeiboUploadTask(owner).run();
		Map<String, String> upload = ServicesFunctions.uploads.get(before);
		assertEquals("路灯已修复", upload.get("status"));
		assertEquals("5", upload.get("pic"));
	}
}

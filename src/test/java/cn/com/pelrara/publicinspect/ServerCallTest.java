/*
 * Registers EchoFunctions with the stub server, then calls it through WebServiceClient.invoke
 * (XML) and DataAccessFacade.requestServer (process.htm parameters). Each echo returns the sent
 * name and a "product/city" string, so the assertions show the request was encrypted, understood
 * and its reply parsed. An unknown function gives -1 with the server's description, and a closed
 * port gives -999.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect_taiyuan.update.UpdateItem;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.stubserver.Bo;
import cn.com.pelrara.stubserver.Functions;
import cn.com.pelrara.stubserver.HttpReq;
import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.Reply;
import cn.com.pelrara.stubserver.Req;

/** Calls through the app's clients (SOAP and process.htm): the request goes out encrypted, the reply comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {

	/** test-only function: answers with what it received */
	public static final class EchoFunctions implements Functions {
		/**
		 * Replies with an UpdateItem bean carrying the name parameter, plus the request's product
		 * and city joined by a slash, and the description "收到".
		 */
		public Reply echo(Req req) {
			return Reply.ok(Bo.of("UpdateItem", "itemName", req.param("name")), req.product + "/" + req.city).desc("收到");
		}

		/**
		 * The HTTP variant returns the name as a plain string, plus the product and citycode
		 * parameters joined by a slash.
		 */
		public byte[] http_echo(HttpReq r) {
			return Reply.ok(r.param("name"), r.param("product") + "/" + r.param("citycode")).bytes();
		}
	}

	@BeforeClass
	public static void startServer() {
		// The handler is added while the server is stopped, then the server is started with it in
		// the list.
		InspectorServer.stop();
		InspectorServer.HANDLERS.add(EchoFunctions.class.getName());
		InspectorServer.start();
	}

	@Test
	public void invokeSendsEncryptedRequestAndParsesReply() {
		// The city code sent with the request comes back in "11/176", where 11 is the product
		// value the client sends.
		AppConfig.setCityCode("176");
		CommonResult r = new WebServiceClient().invoke(
				"<?xml version='1.0' encoding='gb2312'?><request><function name='echo'/><params><name>市民通</name></params></request>",
				InspectorServer.url());
		assertEquals(0, r.getErrorCode());
		assertEquals("收到", r.getErrorDesc());
		List list = r.getBoList("Echo");
		assertEquals("市民通", ((UpdateItem) list.get(0)).getItemName());
		assertEquals("11/176", list.get(1));
	}

	@Test
	public void httpRequestSendsEncryptedParamsAndParsesReply() throws Exception {
		AppConfig.setCityCode("176");
		// Points the facade's central server address at the stub server.
		AppConfig.useDefaultServer = true;
		AppConfig.defaultServerUrl = InspectorServer.url();
		CommonResult r = DataAccessFacade.getInstance().requestServer(
				"reqType=echo&name=" + URLEncoder.encode("市民通", "UTF-8"), null, true);
		assertEquals(0, r.getErrorCode());
		assertEquals("市民通", r.getBoList("Echo").get(0));
		assertEquals("11/176", r.getBoList("Echo").get(1));
	}

	@Test
	public void unknownFunctionAndDeadAddress() throws Exception {
		String xml = "<request><function name='noSuchFunction'/><params/></request>";
		CommonResult r = new WebServiceClient().invoke(xml, InspectorServer.url());
		assertEquals(-1, r.getErrorCode());
		assertEquals("unknown function", r.getErrorDesc());
		// Binding port 0 yields a free port, and closing it leaves nothing listening there.
		ServerSocket socket = new ServerSocket(0);
		int deadPort = socket.getLocalPort();
		socket.close();
		// A connection that cannot be made gives -999, apart from the -1 of a server-side error.
		assertEquals(-999, new WebServiceClient().invoke(xml, "http://127.0.0.1:" + deadPort).getErrorCode());
	}
}

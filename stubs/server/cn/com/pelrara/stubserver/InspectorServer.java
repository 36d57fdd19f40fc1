package cn.com.pelrara.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.com.pelrara.publicinspect.CityCacheCipher;

/**
 * Replacement server for the app's server (which can't be had): a small JDK HTTP server on a free loopback port.
 * <ul>
 * <li>SOAP {@code .../services/Inspector}: the {@code request} property is decrypted with the app's CityCacheCipher,
 * parsed (XML or JSON form), dispatched by function name to {@code public Reply <function>(Req)} of a handler, and
 * answered with a SOAP envelope whose return value is the encrypted CommonResult XML.</li>
 * <li>{@code .../home/MIServlet/process.htm?params=<enc>} (or a plain query): dispatched by reqType to
 * {@code public byte[] http_<reqType>(HttpReq)}.</li>
 * <li>{@code .../update/<file>}: files of stubs/server/data/update/, resumable as HttpBreakpointDownloader asks
 * (GET -> 200; POST -> the file with Content-Length; POST with {@code RANGE: bytes=n-} -> the rest).</li>
 * <li>any other request whose Host is not this server (outside pages, reached through the JVM proxy setting):
 * {@code public byte[] host_<host>(HttpReq)}, host with every non-alphanumeric character as '_'.</li>
 * </ul>
 */
public final class InspectorServer {

	/** handler classes, one per line; a class not in the build is skipped */
	public static final List<String> HANDLERS = new ArrayList<String>(Arrays.asList(
		"cn.com.pelrara.stubserver.StartFunctions",
		"cn.com.pelrara.stubserver.CoreFunctions",
		"cn.com.pelrara.stubserver.MycaseFunctions",
		"cn.com.pelrara.stubserver.HomeFunctions",
		"cn.com.pelrara.stubserver.DiscoverFunctions",
		"cn.com.pelrara.stubserver.ReportFunctions",
		"cn.com.pelrara.stubserver.ConfigFunctions",
		"cn.com.pelrara.stubserver.VoteFunctions",
		"cn.com.pelrara.stubserver.ServicesFunctions",
		"cn.com.pelrara.stubserver.SdkFunctions",
		"cn.com.pelrara.stubserver.WidgetsFunctions",
		"cn.com.pelrara.stubserver.LeadFunctions"
	));

	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	private static HttpServer server;
	private static final List<Object> handlers = new ArrayList<Object>();
	/** every SOAP request served, newest last (for tests) */
	public static final List<Req> requests = new ArrayList<Req>();
	/** held by a test while a screen is laid out: answers wait for it (at most 10 s) */
	public static final ReentrantLock HOLD = new ReentrantLock();

	private InspectorServer() {
	}

	/** starts the server on a free loopback port (once; a second call keeps the running one) */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		handlers.clear();
		for (String name : HANDLERS) {
			try {
				handlers.add(Class.forName(name).newInstance());
			} catch (ClassNotFoundException e) {
				// area not in the build yet
			} catch (Exception e) {
				throw new IllegalStateException("handler " + name, e);
			}
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					if (HOLD.tryLock(10, TimeUnit.SECONDS)) {
						HOLD.unlock();
					}
					serve(ex);
				} catch (Throwable t) {
					t.printStackTrace();
					send(ex, 500, t.toString().getBytes("UTF-8"), "text/plain");
				} finally {
					ex.close();
				}
			}
		});
		server.start();
	}

	/** "http://127.0.0.1:&lt;port&gt;" */
	public static synchronized String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static int port() {
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String hostHeader = ex.getRequestHeaders().getFirst("Host");
		String host = hostHeader == null ? "127.0.0.1" : hostHeader.replaceAll(":\\d+$", "");
		byte[] body = readAll(ex.getRequestBody());
		if (path.endsWith("/services/Inspector")) {
			soap(ex, new String(body, "UTF-8"));
		} else if (path.endsWith("/home/MIServlet/process.htm")) {
			process(ex, body);
		} else if (path.contains("/update/")) {
			file(ex, Seed.file("update/" + path.substring(path.indexOf("/update/") + 8)));
		} else if (!isLocal(host)) {
			HttpReq r = httpReq(ex, host, body);
			parseQuery(r.query, r);
			Object out = call("host_" + host.replaceAll("[^A-Za-z0-9]", "_"), r);
			if (out == null) {
				send(ex, 404, new byte[0], "text/plain");
			} else {
				send(ex, 200, (byte[]) out, "text/html; charset=UTF-8");
			}
		} else {
			// {@code <server>/<name>?...}: public byte[] path_<name>(HttpReq)
			HttpReq r = httpReq(ex, host, body);
			parseQuery(r.query, r);
			Object out = call("path_" + path.substring(path.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9]", "_"), r);
			if (out == null) {
				send(ex, 404, new byte[0], "text/plain");
			} else {
				send(ex, 200, (byte[]) out, "text/plain; charset=UTF-8");
			}
		}
	}

	private static boolean isLocal(String host) {
		return host.equals("127.0.0.1") || host.equals("localhost");
	}

	// ---------------------------------------------------------------- SOAP

	private static void soap(HttpExchange ex, String envelope) throws Exception {
		String encrypted = null;
		Document doc = xml(envelope);
		NodeList nl = doc.getElementsByTagNameNS("*", "request");
		if (nl.getLength() > 0) {
			encrypted = nl.item(0).getTextContent();
		}
		Req req = parseRequest(new CityCacheCipher((byte) 0).decrypt(encrypted));
		req.path = ex.getRequestURI().getPath();
		synchronized (requests) {
			requests.add(req);
		}
		Reply reply;
		Object out = call(req.function, req);
		reply = out == null ? Reply.error(-1, "unknown function") : (Reply) out;
		String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + SOAP11 + "\"><soap:Body>"
				+ "<ns:processResponse xmlns:ns=\"http://inspect.mi.example/\"><return>"
				+ Reply.escape(reply.encrypted())
				+ "</return></ns:processResponse></soap:Body></soap:Envelope>";
		send(ex, 200, answer.getBytes("UTF-8"), "text/xml; charset=UTF-8");
	}

	/** the decrypted request, XML or JSON form */
	static Req parseRequest(String text) throws Exception {
		Req req = new Req();
		text = text.trim();
		if (text.startsWith("{")) {
			JSONObject r = new JSONObject(text).getJSONObject("request");
			req.product = r.optString("product");
			req.city = r.optString("citycode");
			req.function = r.optString("function");
			JSONObject p = r.optJSONObject("params");
			if (p != null) {
				for (Iterator it = p.keys(); it.hasNext();) {
					String k = (String) it.next();
					req.params.put(k, p.optString(k));
				}
			}
			return req;
		}
		Element root = xml(text).getDocumentElement();
		req.product = attr(root, "product");
		req.city = attr(root, "citycode");
		req.function = attr(root, "function");
		NodeList ps = root.getElementsByTagName("params");
		if (ps.getLength() > 0) {
			for (Node n = ps.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					req.params.put(n.getNodeName(), n.getTextContent());
				}
			}
		}
		return req;
	}

	private static String attr(Element root, String tag) {
		NodeList nl = root.getElementsByTagName(tag);
		return nl.getLength() == 0 ? null : ((Element) nl.item(0)).getAttribute("name");
	}

	private static Document xml(String text) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
	}

	// ---------------------------------------------------------------- process.htm

	private static void process(HttpExchange ex, byte[] body) throws Exception {
		HttpReq r = httpReq(ex, "127.0.0.1", body);
		parseQuery(r.query, r);
		String params = r.params.get("params");
		if (params != null) {
			r.params.remove("params");
			parseQuery(new CityCacheCipher((byte) 0).decrypt(params), r);
		}
		Object out = call("http_" + r.param("reqType"), r);
		byte[] answer = out == null ? Reply.error(-1, "unknown function").bytes() : (byte[]) out;
		send(ex, 200, answer, "text/xml; charset=UTF-8");
	}

	private static HttpReq httpReq(HttpExchange ex, String host, byte[] body) {
		HttpReq r = new HttpReq();
		r.method = ex.getRequestMethod();
		r.host = host;
		r.path = ex.getRequestURI().getPath();
		r.query = ex.getRequestURI().getRawQuery();
		for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
			r.headers.put(e.getKey(), e.getValue().get(0));
		}
		r.body = body;
		return r;
	}

	private static void parseQuery(String query, HttpReq r) throws Exception {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	// ---------------------------------------------------------------- files

	private static void file(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			send(ex, 404, new byte[0], "text/plain");
			return;
		}
		long start = 0;
		String range = ex.getRequestHeaders().getFirst("RANGE");
		if (range != null && range.startsWith("bytes=")) {
			start = Long.parseLong(range.substring(6, range.indexOf('-')));
		}
		byte[] data = new byte[(int) Math.max(0, f.length() - start)];
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		try {
			raf.seek(start);
			raf.readFully(data);
		} finally {
			raf.close();
		}
		send(ex, range == null ? 200 : 206, data, "application/octet-stream");
	}

	// ---------------------------------------------------------------- dispatch

	/** calls the first handler method of that name taking the request's type; null when none has it */
	private static Object call(String method, Object arg) throws Exception {
		for (Object h : handlers) {
			Method m;
			try {
				m = h.getClass().getMethod(method, arg.getClass());
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				return m.invoke(h, arg);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof Error) {
					throw (Error) e.getCause();
				}
				throw (Exception) e.getCause();
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			OutputStream os = ex.getResponseBody();
			os.write(data);
			os.close();
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = is.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}

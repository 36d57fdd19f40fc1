package cn.com.pelrara.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement server: one HTTP request to process.htm (params decrypted) or to an outside page.
 */
public final class HttpReq {
	public String method;
	/** Host header without port */
	public String host;
	public String path;
	/** raw query string, may be null */
	public String query;
	/** query parameters (for process.htm: the decrypted params) */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	public byte[] body;

	/** the parameter's value, "" when absent */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** a request header (case-insensitive name), null when absent */
	public String header(String name) {
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}
}

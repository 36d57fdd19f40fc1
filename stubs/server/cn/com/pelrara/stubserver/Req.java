package cn.com.pelrara.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement server: one decrypted SOAP request (function name, city code, parameters).
 */
public final class Req {
	public String function;
	public String city;
	public String product;
	/** the address path the request came to */
	public String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();

	/** the parameter's text, "" when absent */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	@Override
	public String toString() {
		return function + "(" + city + ")" + params;
	}
}

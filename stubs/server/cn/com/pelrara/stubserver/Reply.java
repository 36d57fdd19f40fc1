package cn.com.pelrara.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.pelrara.publicinspect.CityCacheCipher;

/**
 * Replacement server: a function's answer, written as the app's CommonResult XML (encrypted on the wire).
 * resultStr is the JSON array of the list elements (Bo, List, Map, String/number) as the app's BoListParser reads it,
 * or the raw text given with {@link #result(String)}.
 */
public final class Reply {
	int code;
	String desc = "";
	final List<Object> list = new ArrayList<Object>();
	String raw;

	public static Reply ok(Object... listElements) {
		Reply r = new Reply();
		r.list.addAll(Arrays.asList(listElements));
		return r;
	}

	public static Reply error(int code, String desc) {
		Reply r = new Reply();
		r.code = code;
		r.desc = desc;
		return r;
	}

	public Reply desc(String desc) {
		this.desc = desc;
		return this;
	}

	/** resultStr as given, for callers that read CommonResult.getResultStr() themselves */
	public Reply result(String resultStr) {
		this.raw = resultStr;
		return this;
	}

	public String resultStr() {
		if (raw != null) {
			return raw;
		}
		return list.isEmpty() ? "" : ((JSONArray) json(list)).toString();
	}

	/** the plain CommonResult XML */
	public String xml() {
		return "<?xml version='1.0' encoding='UTF-8'?><commonResult><errorCode>" + code + "</errorCode><errorDesc>"
				+ escape(desc) + "</errorDesc><resultStr>" + escape(resultStr()) + "</resultStr></commonResult>";
	}

	/** the CommonResult XML encrypted with the app's cipher, as the server sends it */
	public String encrypted() {
		try {
			return new CityCacheCipher().encrypt(xml());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** the encrypted reply as process.htm answers it */
	public byte[] bytes() {
		try {
			return encrypted().getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static Object json(Object v) {
		if (v instanceof Bo) {
			Bo bo = (Bo) v;
			JSONObject o = new JSONObject();
			try {
				o.put("@bo", bo.type);
				for (Map.Entry<String, Object> e : bo.props.entrySet()) {
					o.put(e.getKey(), json(e.getValue()));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return o;
		}
		if (v instanceof Map) {
			JSONObject o = new JSONObject();
			try {
				for (Object e : ((Map) v).entrySet()) {
					o.put(String.valueOf(((Map.Entry) e).getKey()), json(((Map.Entry) e).getValue()));
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return o;
		}
		if (v instanceof Collection || v instanceof Object[]) {
			JSONArray a = new JSONArray();
			for (Object e : v instanceof Collection ? (Collection) v : Arrays.asList((Object[]) v)) {
				a.put(json(e));
			}
			return a;
		}
		return v == null ? JSONObject.NULL : String.valueOf(v);
	}

	static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

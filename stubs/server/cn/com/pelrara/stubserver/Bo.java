package cn.com.pelrara.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement server: a bean in a reply list, written as a JSON object with "@bo" (the bean's simple class name,
 * registered in the app's BoListParser.TYPES) and its properties.
 */
public final class Bo {
	final String type;
	final Map<String, Object> props = new LinkedHashMap<String, Object>();

	private Bo(String type) {
		this.type = type;
	}

	/** Bo.of("UpdateItem", "itemName", "apk", "version", "2.0") */
	public static Bo of(String type, Object... keyValues) {
		Bo bo = new Bo(type);
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			bo.props.put((String) keyValues[i], keyValues[i + 1]);
		}
		return bo;
	}

	public Bo set(String key, Object value) {
		props.put(key, value);
		return this;
	}
}

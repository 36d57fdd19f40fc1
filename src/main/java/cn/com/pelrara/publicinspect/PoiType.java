package cn.com.pelrara.publicinspect;

/**
 * A name/value item under the names its callers use: the official dial list (name, phone), the
 * update list (name, version) and the POI types (type id, type name).
 */
public class PoiType extends NameValueItem {
	public PoiType() {
	}

	public PoiType(String name, String value) {
		super(name, value);
	}

	public String getPhone() {
		return getValue();
	}

	public String getVersion() {
		return getValue();
	}

	public String getId() {
		return getName();
	}

	public String getTypeId() {
		return getName();
	}

	public String getTypeName() {
		return getValue();
	}
}

package cn.com.pelrara.publicinspect;

import java.io.Serializable;

/**
 * One entry of a stored official list: a name and its value (a phone number, an address).
 */
public class NameValueItem implements Serializable {
	private String name = "";
	private String value = "";

	public NameValueItem() {
	}

	public NameValueItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Serializable holder for one unit entry, filled by UnitTelDao from a row's UN, ID, ADDRESS and
 * TEL fields, whose id UnitTelLoader parses as an int for the paging cursor.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import java.io.Serializable;

public final class UnitTel implements Serializable {

	private String name;
	private String id;
	private String address;
	private String tel;

	public final String getName() {
		return name;
	}

	public final void setName(final String name) {
		this.name = name;
	}

	public final String getId() {
		return id;
	}

	public final void setId(final String id) {
		this.id = id;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(final String address) {
		this.address = address;
	}

	public final String getTel() {
		return tel;
	}

	public final void setTel(final String tel) {
		this.tel = tel;
	}
}

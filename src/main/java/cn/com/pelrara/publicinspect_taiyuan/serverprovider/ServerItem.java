/*
 * Holds one provider row from a getServerList reply. ServerDataClient.parseServerList creates one
 * per row element and fills every field through the setters. ServerItemListAdapter reads the name,
 * contact, mobile, tel and info fields to build a list row. ServerItemLoadCallback reads the id to
 * page through results.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import java.io.Serializable;

public final class ServerItem implements Serializable {
	/**
	 * ServerItemLoadCallback uses this as the paging cursor: the id of the last loaded item
	 * becomes the startID of the next request.
	 */
	private int id;
	private String name;
	private int mainTypeId;
	private String mainName;
	private int subTypeId;
	private String subName;
	/**
	 * Set from the CPN value of the row. Null or empty is shown as 暂无 by the adapter, and the same
	 * holds for mobile, tel and info.
	 */
	private String contact;
	private int contactId;
	private String mobile;
	private String info;
	private String tel;
	public final int getId() {
		return id;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setMainTypeId(int mainTypeId) {
		this.mainTypeId = mainTypeId;
	}
	public final void setMainName(String mainName) {
		this.mainName = mainName;
	}
	public final void setSubTypeId(int subTypeId) {
		this.subTypeId = subTypeId;
	}
	public final void setSubName(String subName) {
		this.subName = subName;
	}
	public final String getContact() {
		return contact;
	}
	public final void setContact(String contact) {
		this.contact = contact;
	}
	public final void setContactId(int contactId) {
		this.contactId = contactId;
	}
	public final String getMobile() {
		return mobile;
	}
	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public final String getInfo() {
		return info;
	}
	public final void setInfo(String info) {
		this.info = info;
	}
	public final String getTel() {
		return tel;
	}
	public final void setTel(String tel) {
		this.tel = tel;
	}	

}

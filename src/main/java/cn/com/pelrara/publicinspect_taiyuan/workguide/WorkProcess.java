/*
 * Serializable work process record. Only id, name and content can be read back, while the type ids
 * and names have setters alone.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import java.io.Serializable;

/**
 * 办事流程：名称(WN)与内容(WC)
 */
public class WorkProcess implements Serializable {
	private int id;
	private int mainTypeId;
	private int subTypeId;
	private String mainTypeName;
	private String subTypeName;
	private String name;
	private String content;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMainTypeId(int mainTypeId) {
		this.mainTypeId = mainTypeId;
	}
	public void setSubTypeId(int subTypeId) {
		this.subTypeId = subTypeId;
	}
	public void setMainTypeName(String mainTypeName) {
		this.mainTypeName = mainTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public String getName() {
		return name;
	}
	/**
	 * Stores the value that getName returns.
	 */
	public void setWorkName(String name) {
		this.name = name;
	}
	public String getContent() {
		return content;
	}
	/**
	 * Stores the value that getContent returns.
	 */
	public void setWorkContent(String content) {
		this.content = content;
	}
}

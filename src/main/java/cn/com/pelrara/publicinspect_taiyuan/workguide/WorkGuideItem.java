/*
 * Serializable row of the work guide type lists, holding both main-type and sub-type ids and names
 * together with a level.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import java.io.Serializable;

/**
 * 办事指南类型：主类型行(typeLevel 0)显示主类型名，子类型行显示子类型名
 */
public class WorkGuideItem implements Serializable {
	private int mainTypeId;
	private int subTypeId;
	private String mainTypeName;
	private String subTypeName;
	private int typeLevel;

	public int getMainTypeId() {
		return mainTypeId;
	}
	public void setMainTypeId(int mainTypeId) {
		this.mainTypeId = mainTypeId;
	}
	public int getSubTypeId() {
		return subTypeId;
	}
	public void setSubTypeId(int subTypeId) {
		this.subTypeId = subTypeId;
	}
	public String getMainTypeName() {
		return mainTypeName;
	}
	public void setMainTypeName(String mainTypeName) {
		this.mainTypeName = mainTypeName;
	}
	public String getSubTypeName() {
		return subTypeName;
	}
	public void setSubTypeName(String subTypeName) {
		this.subTypeName = subTypeName;
	}
	public int getTypeLevel() {
		return typeLevel;
	}
	/**
	 * Writes typeLevel, the value that getTypeLevel returns.
	 */
	public void setTypeId(int typeLevel) {
		this.typeLevel = typeLevel;
	}
	/**
	 * Returns the main type's name and, below, its id, even on a sub-type row.
	 */
	public String getName() {
		return mainTypeName;
	}
	public int getId() {
		return mainTypeId;
	}
}

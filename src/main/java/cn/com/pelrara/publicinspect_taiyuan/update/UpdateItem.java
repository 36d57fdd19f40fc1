/*
 * Serializable record of one server update entry, used by UpdateBusiness to choose how to download
 * and install it.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import java.io.Serializable;

/**
 * 更新条目的实体类
 */
public final class UpdateItem implements Serializable
{
	private String itemName; // 条目名
	/**
	 * Selects the update path: apk (any case), data, sql or map; other values are handled like
	 * data.
	 */
	private String fileType; // 文件类型
	/**
	 * Parsed as an int for map items and prefixed to saved file names.
	 */
	private String version; // 版本号
	/**
	 * Holds the download URL or path; its file name and .zip ending decide where the download is
	 * saved and whether it is unzipped.
	 */
	private String remark; // 备注
	private String extraInfo; // 其他信息
	private int sequence; // 顺序
	private String installPath; // 安装路径
	private int id; // 编号
	private int state; // 状态
	
	public int getId(){
		return id;	
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public String getFileType() {
		return fileType;
	}
	
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getExtraInfo() {
		return extraInfo;
	}
	
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	public int getSequence() {
		return sequence;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public String getInstallPath() {
		return installPath;
	}
	
	public int getState() {
		return state;
	}
	
	public void setState(int state) {
		this.state = state;
	}

}

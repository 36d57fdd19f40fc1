/*
 * Serializable survey record that travels between screens as the intent extra "surveyBO". Its
 * identity is surveyId alone: equals and hashCode look at nothing else. That lets the contains
 * check in SurveyLoadAction skip a survey that arrives again on a later page.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import java.io.Serializable;

/**
 * 调查表信息属性
 */
public final class SurveyInfo implements Serializable {
	private int surveyId;		 			//调查表编号
	/**
	 * Shown in list rows, while the detail screen shows name as its heading.
	 */
	private String title;		 		   //调查表标题
	private String name;				   //调查表名字
	private String contents;               //调查表内容
	private int state;
	private String creator;               //创建人
	private String createTime;
	/**
	 * Set by SurveyDao.querySurveyList, only on the first item of a fetched page, from the
	 * server's error description.
	 */
	private int status;					 //调查表状态
	private int surveyType;
	private String remark;
	private String endTime;
	/**
	 * Shown unchanged as the participant count on the detail screen.
	 */
	private int partakeCount;
	/**
	 * One survey is one surveyId, so a page fetched again adds no row to the list.
	 */
	public final boolean equals(Object other) {
		return other instanceof SurveyInfo && ((SurveyInfo) other).surveyId == surveyId;
	}
	/**
	 * Returning the id keeps hashCode consistent with equals, since equal ids give equal hashes.
	 */
	public final int hashCode() {
		return surveyId;
	}
	public final int getSurveyId() {
		return surveyId;
	}
	public final void setSurveyId(int surveyId) {
		this.surveyId = surveyId;
	}
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getContents() {
		return contents;
	}
	public final void setContents(String contents) {
		this.contents = contents;
	}
	public final void setState(int state) {
		this.state = state;
	}
	public final String getCreator() {
		return creator;
	}
	public final void setCreator(String creator) {
		this.creator = creator;
	}
	public final String getCreateTime() {
		return createTime;
	}
	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public final void setRemark(String $remark) {
		this.remark = $remark;
	}
	public final String getEndTime() {
		return endTime;
	}
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public final int getPartakeCount() {
		return partakeCount;
	}
	public final void setPartakeCount(int partakeCount) {
		this.partakeCount = partakeCount;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setSurveyType(int surveyType) {
		this.surveyType = surveyType;
	}
	
	
}

/*
 * Serializable holder for one enforcement-process record, filled from the server's XML reply by
 * ConductProcessService and passed between activities. The list request fills only the id and
 * name, while the detail request fills every field. The list page puts a record into an Intent
 * under the key "ConductProcessBO", and the detail page reads it back and uses its id to fetch the
 * full record.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import java.io.Serializable;

/*
 *  把执法流程的XML文档内容，直接映射到一个对对象中
 *  指将xml解析过后的数据放在当前的实体类中（这个时候要有set和get方法）
 */
public final class ConductProcessBO implements Serializable {
	
	
	/**
	 * Used as the key of the detail request, and as the paging cursor: the list page sends the
	 * last loaded record's id as startID.
	 */
	private int processId;//流程Id
	private String processName;//流程标题
	/**
	 * The text fields below can be null when the reply lacks them; the detail page shows null or
	 * empty as a placeholder and strips HTML before display.
	 */
	private String conductObj;//执法对象
	private String conductCondition;//执法条件
	private String conductEvidence;//执法证据
	private String conductNeedMaterial;//执法所需材料
	private String winConductProcess;//窗口执法流程
	private String netConductProcess;//网络执法流程
	private String legalTimeLimit;//法定时限
	private String promiseTimeLimit;//承诺时限
	private String feeStandard;//收费标准
	private String conductWin;//窗口位置
	private String inspectTel;//咨询电话
	
	public final int getProcessId() {
		return processId;
	}
	/**
	 * Setters store values as given, with no checks.
	 */
	public final void setProcessId(int processId) {
		this.processId = processId;
	}	
	public final String getProcessName() {
		return processName;
	}
	public final void setProcessName(String processName) {
		this.processName = processName;
	}
	public final String getConductObj() {
		return conductObj;
	}
	public final void setConductObj(String conductObj) {
		this.conductObj = conductObj;
	}
	public final String getConductCondition() {
		return conductCondition;
	}
	public final void setConductCondition(String conductCondition) {
		this.conductCondition = conductCondition;
	}
	public final String getConductEvidence() {
		return conductEvidence;
	}
	public final void setConductEvidence(String conductEvidence) {
		this.conductEvidence = conductEvidence;
	}
	public final String getConductNeedMaterial() {
		return conductNeedMaterial;
	}
	public final void setConductNeedMaterial(String conductNeedMaterial) {
		this.conductNeedMaterial = conductNeedMaterial;
	}
	public final String getWinConductProcess() {
		return winConductProcess;
	}
	public final void setWinConductProcess(String winConductProcess) {
		this.winConductProcess = winConductProcess;
	}
	public final String getNetConductProcess() {
		return netConductProcess;
	}
	public final void setNetConductProcess(String netConductProcess) {
		this.netConductProcess = netConductProcess;
	}
	public final String getLegalTimeLimit() {
		return legalTimeLimit;
	}
	public final void setLegalTimeLimit(String legalTimeLimit) {
		this.legalTimeLimit = legalTimeLimit;
	}
	public final String getPromiseTimeLimit() {
		return promiseTimeLimit;
	}
	public final void setPromiseTimeLimit(String promiseTimeLimit) {
		this.promiseTimeLimit = promiseTimeLimit;
	}
	public final String getFeeStandard() {
		return feeStandard;
	}
	public final void setFeeStandard(String feeStandard) {
		this.feeStandard = feeStandard;
	}
	public final String getConductWin() {
		return conductWin;
	}
	public final void setConductWin(String conductWin) {
		this.conductWin = conductWin;
	}
	public final String getInspectTel() {
		return inspectTel;
	}
	public final void setInspectTel(String inspectTel) {
		this.inspectTel = inspectTel;
	}
	

}

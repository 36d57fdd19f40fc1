/*
 * Holds per-status case counts plus total, overdue and urgent counts, all starting at 0. Only the
 * pending, processing and processed counts have getters; the others can be set but not read
 * through this class.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

/**
 * 案件统计信息封装
 *
 */

public final class  CaseStats {
	/** 审核未通过数量 */
	private int rejectedCount = 0;
	/** 待处理数量 */
	private int pendingCount = 0;
	/** 处理中数量 */
	private int processingCount = 0;
	/** 已处理数量 */
	private int processedCount = 0;
	/** 不需处理数量 */
	private int noNeedCount = 0;
	/** 总案件数 */
	private int totalCount = 0;
	/** 超期案件数 */
	private int overdueCount = 0;
	/** 紧急案件数 */
	private int urgentCount = 0;
	/**
	 * Every setter stores its value as given, with no check on sign or on agreement with
	 * totalCount.
	 */
	public final void setRejectedCount(int rejectedCount) {
		this.rejectedCount = rejectedCount;
	}
	public final void setNoNeedCount(int noNeedCount) {
		this.noNeedCount = noNeedCount;
	}
	public final int getPendingCount() {
		return pendingCount;
	}
	public final void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}
	public final int getProcessingCount() {
		return processingCount;
	}
	public final void setProcessingCount(int processingCount) {
		this.processingCount = processingCount;
	}
	public final int getProcessedCount() {
		return processedCount;
	}
	public final void setProcessedCount(int processedCount) {
		this.processedCount = processedCount;
	}	
	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public final void setOverdueCount(int overdueCount) {
		this.overdueCount = overdueCount;
	}
	public final void setUrgentCount(int urgentCount) {
		this.urgentCount = urgentCount;
	}

	

}

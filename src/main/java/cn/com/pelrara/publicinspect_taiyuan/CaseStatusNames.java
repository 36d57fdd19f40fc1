/*
 * Display labels for the home page entries, report types, input hints and case statuses. They are
 * mutable public static strings, so they can be replaced at run time; the values written here are
 * the defaults shown until something overwrites them.
 */
package cn.com.pelrara.publicinspect_taiyuan;

/**
 * 各城市上报类型、提示和案件状态的显示名称，由StringConfigThread按城市字符串配置填写
 */
public final class CaseStatusNames {
	// 首页上报入口 (report_home_type1..3, report_home_hint1..3)
	public static String REPORT_TITLE = "我要上报";
	public static String COMPLAINT_TITLE = "我要投诉";
	public static String CONSULT_TITLE = "我要咨询";
	public static String REPORT_COUNT_TEXT = "随手拍城市问题";
	public static String COMPLAINT_COUNT_TEXT = "投诉城市管理问题";
	public static String CONSULT_COUNT_TEXT = "咨询城市管理事务";
	// 上报类型 (report_type1..3, report_hint1..3)
	public static String reportTitle = "上报";
	public static String adviceTitle = "投诉";
	public static String suggestTitle = "咨询";
	public static String reportHint = "请描述您发现的问题";
	public static String adviceHint = "请描述您要投诉的内容";
	public static String suggestHint = "请描述您要咨询的问题";
	/**
	 * complaintTitle and consultTitle start with the same text as adviceTitle and suggestTitle,
	 * but they are separate fields, so overwriting one leaves the other unchanged.
	 */
	public static String complaintTitle = "投诉";
	public static String consultTitle = "咨询";
	public static String selfReportTitle = "自主上报";
	public static String shopReportTitle = "商户上报";
	public static String helpSelfReportTitle = "求助上报";
	// 案件状态
	public static String REPORT_ITEM_1 = "受理数";
	public static String REPORT_ITEM_2 = "处理数";
	public static String REPORT_ITEM_3 = "办结数";
	public static String statusName1 = "已受理";
	public static String statusName2 = "处理中";
	public static String statusName3 = "已办结";
	/**
	 * The First, Second and Third names repeat statusName1..3 as independent copies; each pair
	 * must be set separately to stay in step.
	 */
	public static String statusNameFirst = "已受理";
	public static String statusNameSecond = "处理中";
	public static String statusNameThird = "已办结";
	public static String allDealName = "全部案件";
	public static String stayName = "待处理";
	public static String passRateName = "办结率";
	public static String pendingName = "待受理";
	public static String processingName = "处理中";
	public static String processedName = "已处理";
}

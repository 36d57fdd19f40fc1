/*
 * Sends report submissions and deletions to the server as gb2312 XML requests through
 * DataAccessFacade. It turns each CommonResult into a Hashtable with bPass, nCode and, depending
 * on the code, reportID and strReason. In test mode no request is made and a success map is filled
 * in directly. submitReportAsync runs submitReport on a ReportSubmitThread, which reports back by
 * broadcasting reportResultAction.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.Hashtable;

/**
 * 发送数据
 */
public final class ReportDao {
	/**
	 * This map is shared by submitReport and deleteReport. Test mode adds keys to the existing
	 * map, while a parsed response replaces it with a fresh one. When callService returns null in
	 * submitReport, the previous contents are returned unchanged.
	 */
	private Hashtable resultMap = new Hashtable();
	
	public final Hashtable submitReport(Context context, ReportData report){
		if(AppConfig.isTestMode()){
			resultMap.put("bPass", true);
        	resultMap.put("nCode", 0);
        	// The test-mode ID is one above the highest stored record ID; for example, a maximum
        	// of 41 gives "42".
        	resultMap.put("reportID", String.valueOf(new ReportRecordStore().getMaxId()+1));
		}else{
	        String cellPhoneNumber = "";
	        try{
	            //取不到设备号时留空
	            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	            cellPhoneNumber = tm.getDeviceId();
	        }catch(Exception e){
	        }

	        String phoneNum = report.getCellPhone();
	        // The extra phone is appended after an underscore only when it is non-null and
	        // non-empty; for example, A and B give A_B.
	        if(report.getExtraPhone()!=null && !"".equals(report.getExtraPhone())){
	            phoneNum = phoneNum + "_" + report.getExtraPhone();
	        }
	        // Every value passes through escapeXml so markup characters in user text cannot break
	        // the XML. eventTypeID falls back to "0" when null, because escapeXml would otherwise
	        // write the text null.
	        String postContent = "<?xml version='1.0' encoding='gb2312'?>"+
					                "<request>"+
						                "<function name='publicReport'/>"+
									        "<params>"+
									        	"<content>"+escapeXml(report.getContent())+"</content>"+
						                         "<typeID>"+escapeXml(report.getTypeId())+"</typeID>"+
						                         "<personName>"+escapeXml(report.getPersonName())+"</personName>"+
						                         "<cellPhone>"+escapeXml(phoneNum)+"</cellPhone>"+
						                         "<latitude>"+escapeXml(report.getLatitude())+"</latitude>"+
						                         "<lontitude>"+escapeXml(report.getLongitude())+"</lontitude>"+
						                         "<address>"+escapeXml(report.getAddress())+"</address>"+
						                         "<mediaNum>"+escapeXml(report.getMediaNum())+"</mediaNum>"+
						                         "<isFeedBack>"+escapeXml(report.getIsFeedBack())+"</isFeedBack>"+
						                         "<isPublic>"+escapeXml(report.getIsPublic())+"</isPublic>"+
						                         "<uniqueID>"+escapeXml(report.getUniqueId())+"</uniqueID>"+
						                         "<extendIn>"+escapeXml(report.getExtendIn())+"</extendIn>"+
						                         "<district>"+escapeXml(report.getDistrict())+"</district>"+
						                         "<street>"+escapeXml(report.getStreet())+"</street>"+
												 "<clientAgent>"+escapeXml(cellPhoneNumber)+"</clientAgent>"+
                                                 "<eventTypeID>"+escapeXml(null == report.getEventTypeId() ? "0" : report.getEventTypeId())+"</eventTypeID>"+
                                                 "<mainTypeID>"+escapeXml(report.getMainTypeId())+"</mainTypeID>"+
                                                 "<subTypeID>"+escapeXml(report.getSubTypeId())+"</subTypeID>"+
						                     "</params>"+
					                 "</request>";
					                 
	        AppLog.debug("[ReportDAO]", postContent); 
	        // The result comes back synchronously; a null result skips parsing.
	        CommonResult cResult = DataAccessFacade.getInstance().callService(postContent);
	        if(cResult!=null){
	        	resultMap = parseResponse(cResult);
	        }			
		}
		return resultMap;
	}
	
	/**
	 * Escapes the five XML special characters. For example, a<b & 'c' becomes a&lt;b &amp;
	 * &apos;c&apos;.
	 */
	private static String escapeXml(Object value) {
		// String.valueOf turns null into the text null and any other object into its toString, so
		// every getter type is accepted.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Maps the error code onto the result table. -999 gives a fixed network-error message and 0
	 * gives success with the result string as reportID. 1000 and 2000 keep their own code, and
	 * every other code becomes -1. Every non-zero code except -999 carries the result string and
	 * the error description.
	 */
	private static Hashtable parseResponse(CommonResult result) {
        Hashtable map = new Hashtable();
		AppLog.debug("[ReportDAO]", result.toString());
		if(result.getErrorCode() == -999){
			map.put("bPass", false);
			map.put("nCode", -999);
			map.put("strReason", "网络连接错误,请检查手机数据连接是否有误.");
		}else if(result.getErrorCode() == 0){
			map.put("bPass", true);
			map.put("nCode", 0);
			map.put("reportID", result.getResultStr());
		}else if(result.getErrorCode() == 1000 || result.getErrorCode() == 2000){
			map.put("bPass", false);
			map.put("nCode", result.getErrorCode());
            map.put("reportID", result.getResultStr());
			map.put("strReason", result.getErrorDesc());
		}else{
			map.put("bPass", false);
            map.put("nCode", -1);
			map.put("reportID", result.getResultStr());
            map.put("strReason", result.getErrorDesc());
		}
		return map;
	}
	
	/**
	 * Broadcast action that ReportSubmitThread sends with a boolean result extra and a uniqueID
	 * extra, and that ReportResultReceiver listens for.
	 */
	public static String reportResultAction = "cn.com.pelrara.publicinspect_taiyuan.report.reportresult";
    public static String checkResultAction = "cn.com.pelrara.publicinspect_taiyuan.report.checkresult";
	
	/**
	 * Returns at once; the outcome arrives only as a reportResultAction broadcast from the thread.
	 */
	public final void submitReportAsync(ReportData report, Context context){
        ReportSubmitThread st = new ReportSubmitThread(this, report,  context);
		st.start();
	}
	
	public final Hashtable deleteReport(ReportData report){
		int reportId = report.getReportId();
		if(AppConfig.isTestMode()){//如果是测试模式
			resultMap.put("bPass", true);
	        resultMap.put("nCode", 0);
		}else{
	        // reportId is an int, so it is inserted without escaping.
	        String postContent = "<?xml version='1.0' encoding='gb2312'?>"+
			                "<request>"+
				                "<function name='delReport'/>"+
			                     "<params>"+
			                     "<reportID>"+reportId+"</reportID>"+
			                     "</params>"+
				                 "</request>";
	        AppLog.debug("[ReportDAO_DELREPORT]", postContent); 
	        CommonResult cResult = DataAccessFacade.getInstance().callService(postContent);
	        if(cResult!=null){
	        	resultMap = parseResponse(cResult);
	        }else{
	        	// With no response, a fresh map holding only bPass false is used, so the check
	        	// below still finds a Boolean.
	        	resultMap = new Hashtable();
	        	resultMap.put("bPass", false);
	        }			
		}
        // The local record, keyed by uniqueId, is removed only when the parsed response or test
        // mode sets bPass true.
        if((Boolean)resultMap.get("bPass")){
        	new ReportRecordStore().deleteRecord(report.getUniqueId());
        }
        return resultMap;
	}
	
}

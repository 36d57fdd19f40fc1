/*
 * Supplies case lists and counts, either from the local ReportRecordStore or from the server
 * through DataAccessFacade.callService. The local methods each reread all stored records and
 * filter them by report state, case status, phone or send flag. The server methods build a small
 * XML request that declares gb2312 encoding. On a non-null result with error code 0 they return
 * the named BO list, and any other outcome is logged and yields null. loadPublicReports picks one
 * of the two sources by AppConfig.isTestMode and passes the overall total to callers on the first
 * element's totalNum.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.home.PageState;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;
import cn.com.pelrara.publicinspect_taiyuan.report.util.ReportRecordStore;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据流转器
 *
 */

public final class CaseDao {
	private int pageOffset;

	public CaseDao(){
		pageOffset = 0;
	}
	
	/**
	 * Maps a case status code to its display label; codes 0, 1, 2, 3 and 9 have labels, and every
	 * other code, including negatives, yields an empty string.
	 */
	public static String getStatusText(int status){
		String statusText = "";
		switch(status){
			case 9:
				statusText = "不需处理";
				break;
			case 2:
				statusText = "处理中";
				break;
			case 3:
				statusText = "已处理";
				break;
			case 1:
				statusText = "待处理";
				break;
			case 0:
				statusText = "审核未通过";
				break;
		}
		return statusText;
	}
	
	/**
	 * 按状态统计
	 * @param caseState 案件状态
	 * @return 案件数量
	 */
	public static int countCasesByStatus(int caseState){
		// Counts only records whose report state is 3. Within those, a caseState from 0 to 3 must
		// equal the case status, while any other value counts them all, so a caseState of 9 or -1
		// counts every record in report state 3.
		List cases = new ArrayList();
		ReportRecordStore reportDAO = new ReportRecordStore();
		List reportList = reportDAO.listAllRecords();
		for(int i = 0; i < reportList.size();i++){
			ReportData reportData = (ReportData)reportList.get(i);
			if (reportData.getReportState() == 3){
				if((caseState >= 0) && (caseState <= 3)) {	
					if(reportData.getCaseStatus() == caseState){
						cases.add(reportData);
					}
				}
				else
				{
					cases.add(reportData);
				}
			}
		}
		return cases.size();
	}
	
	/**
	 * 读取本地案件列表
	 * @param caseState
	 * @param cellPhone
	 * @return
	 */
	public static List loadCasesByPhone(int caseState,String cellPhone){
		// A non-null cellPhone keeps records whose phone is equal ignoring case, and caseState is
		// then ignored. With a null cellPhone, caseState 1 to 3 keeps report-state-3 records of
		// that status, 0 keeps every report-state-3 record, and any other value returns all
		// records unfiltered.
		List cases = new ArrayList();
		ReportRecordStore reportDAO = new ReportRecordStore();
		List reportList = reportDAO.listAllRecords();
		for(int i = 0; i < reportList.size();i++){
			ReportData reportData = (ReportData)reportList.get(i);	
			if(cellPhone != null){
				if((reportData.getCellPhone() != null)&&(cellPhone.equalsIgnoreCase(reportData.getCellPhone()))){
					cases.add(reportData);
				}
			}
			else{
				if((caseState > 0) && (caseState < 4)) {
					if ((reportData.getReportState() == 3)&&(reportData.getCaseStatus() == caseState)){
						cases.add(reportData);
					}
				}
				else if((caseState==0) && (cellPhone == null)){
					if ((reportData.getReportState() == 3)) {
						cases.add(reportData);
					}
				}
				else
				{
					cases.add(reportData);
				}
			}
		}
		return cases;
	}
	
	/**
	 * 上报查询：根据手机号码查询上报量
	 * @param uniqueNo
	 * @return 案件统计信息
	 */
	public static List queryReportNum (String uniqueNo){
		// A null number is sent as an empty cellPhone element; the value is appended into the XML
		// unchanged.
		if(uniqueNo == null)
			uniqueNo="";
		StringBuilder sb = new StringBuilder();
		
		
		sb.append("<?xml version='1.0' encoding='").append("gb2312").append("'?>");
		sb.append("<request><product name='");
		sb.append("11").append("'/>");
		sb.append("<function name='getReportNum'/>");
		sb.append("<params><cellPhone>");
		sb.append(uniqueNo);
		sb.append("</cellPhone></params></request>");
		
		CommonResult commonResult = DataAccessFacade.getInstance().callService(sb.toString());
		
		//返回前对数据进行处理
		List caseList = null;
		if((commonResult!=null)&&(commonResult.getErrorCode()==0)){
			caseList = commonResult.getBoList("CaseStatInfoBO");
		}
		else{
			AppLog.d("[CaseDAO]", "CaseBasicData 获取失败:" + commonResult);
		}
		return caseList;				
	}

	/**
	 * 读取案件列表
	 * @param pageNo 起始条目位置
	 * @param queryType 需要查询的处理状态
	 * @param cellPhone 手机号码
	 * @return List 案件列表集合
	 */
	public static List loadPublicReports(int pageNo, int queryType,String cellPhone){
		//测试模式下从本地读取，否则查询服务器
		List cases = null;
		// Null is turned into an empty string before either path, so in test mode loadCasesByPhone
		// always takes its phone-match branch and queryType has no effect there.
		if(cellPhone==null){
			cellPhone="";
		}
		if(!AppConfig.isTestMode()){
			StringBuilder sb = new StringBuilder();
		
			//pageSize固定为10,pageNo处理下
			pageNo = (pageNo-1)/10+1;
			sb.append("<?xml version='1.0' encoding='").append("gb2312").append("'?>");
			sb.append("<request><product name='");
			sb.append("11").append("'/>");
			sb.append("<function name='getPublicReportList'/>");
			sb.append("<params><typeID>");
			sb.append(queryType);
			sb.append("</typeID><cellPhone>");
			sb.append(cellPhone);
			sb.append("</cellPhone><pageNo>");
			sb.append(pageNo);
			sb.append("</pageNo>");
			sb.append("<pageRecCount>");
			sb.append(10);
			sb.append("</pageRecCount>");
			sb.append("</params></request>");
		
			CommonResult result = DataAccessFacade.getInstance().callService(sb.toString());
		
		    //返回前对数据进行处理
		   
		    if((result!=null)&&(result.getErrorCode()==0)){
			     cases = result.getBoList("PublicReportBO");
			     // The server sends the overall record count in the error description. It is
			     // parsed with 0 as the fallback and stored only on the first element, which is
			     // where DownloadAsyncTask and the list view read the total.
			     if((cases!=null)&&(cases.size()>0)){
			    	 ((ReportData)cases.get(0)).setTotalNum(NumberParser.parseInt(result.getErrorDesc(),0));
			     }
			     // A server medium comes with its download query (path); its file is kept in the cache under its media name (key).
			     for(int i = 0; cases != null && i < cases.size(); i++){
			    	 Iterator media = ((ReportData)cases.get(i)).getMediaList().iterator();
			    	 while(media.hasNext()){
			    		 MultimediaItem item = (MultimediaItem)media.next();
			    		 // If the path has no '=', lastIndexOf gives -1, so the substring starts
			    		 // at 0 and the whole path is appended to the cache directory.
			    		 item.setKey(StoragePaths.CACHE_PATH + item.getPath().substring(item.getPath().lastIndexOf("=") + 1));
			    	 }
			     }
		    }
		    else{
		    	AppLog.d("[CaseDAO]", "CaseBasicData 获取失败:" + result);
		    }
		}
		else
		{
			cases = loadCasesByPhone(queryType,cellPhone);
		}

		return cases;
	}

	/**
	 * Selects the local records of one phone whose send flag equals flag and marks each selected
	 * record as local; cellPhone must not be null, because equals is called on it. A record with
	 * attach state 2 is kept only if at least one media item has a flag other than 2. A record
	 * with an empty media list, or with every item flagged 2, is therefore dropped.
	 */
	public static List filterReportsByFlag(String cellPhone,int flag) {
		List cases = new ArrayList();
		ReportRecordStore reportRecordDao = new ReportRecordStore();
		List reports = reportRecordDao.listAllRecords();
		ReportData report;
		for (int i=0;i<reports.size();i++){
			report=(ReportData)reports.get(i);
			if (report.getSendFlag() == flag && cellPhone.equals(report.getCellPhone())){
				if(report.getAttachState() == 2){
					//附件中存在标记不为2的项时才加入
					Iterator iterator = report.getMediaList().iterator();
					while(iterator.hasNext()){
						if(((MultimediaItem)iterator.next()).getFlag()!=2){
							report.setLocalRecord(true);
							cases.add(report);
							break;
						}
					}
				}else{
					report.setLocalRecord(true);
					cases.add(report);
				}
			}
		}
		return cases;
	}

	/**
	 * Counts local records whose report state is 3; a null or empty record list gives 0.
	 */
	public static int countProcessedCases() {
		List list =new ArrayList();
		ReportRecordStore reportRecStore = new ReportRecordStore();
		List caseList = reportRecStore.listAllRecords();
		if (caseList != null && caseList.size() > 0) {
			for (int i = 0; i < caseList.size(); i++) {
				ReportData reportBO = (ReportData) caseList.get(i);	
				if (reportBO.getReportState() == 3) {
					list.add(reportBO);
				}
			}
		}
		return list.size();
	}

	/**
	 * The method is synchronized on this instance, so calls on one CaseDao send their requests one
	 * at a time. This request carries no product element, unlike the other requests here.
	 */
	public synchronized List fetchStatistics(int reportType) {
		//读取统计信息
		List tempStaList = new ArrayList();
		
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='").append("gb2312").append("'?>");
		sb.append("<request><function name='statPublicMsg'/>");
		sb.append("<params><typeID>");
		sb.append(reportType);
		sb.append("</typeID><statType>0</statType></params></request>");
		
		CommonResult commonResult = DataAccessFacade.getInstance().callService(sb.toString());
		
		//返回前对数据进行处理
		List caseList = null;
		if((commonResult!=null)&&(commonResult.getErrorCode()==0)){
			AppLog.log("[CaseDAO]", "commonResult :"+commonResult.toString());
			caseList = commonResult.getBoList("PublicChartBO");
			String errorDesc = commonResult.getErrorDesc();
			// On success the error description becomes the keyword of the first element, which
			// must be a PageState; an empty list is returned as is.
			if((caseList!=null)&&(caseList.size()>0)){
				((PageState)caseList.get(0)).setKeyword(errorDesc);
			}
		}
		else{
			AppLog.d("[CaseDAO]", "CaseBasicData 获取失败:" + commonResult);
		}
		return caseList;
	}    
}

/*
 * Talks to the update server and maps update types to shared downloaders and result broadcasts:
 * getUpdateItems sends the local names and versions as an XML request and returns the server's
 * UpdateItemBO list, while the static helpers pick the downloader and result action for a type.
 */
package cn.com.pelrara.publicinspect_taiyuan.update;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.HttpBreakpointDownloader;
import cn.com.pelrara.publicinspect.PoiType;

import java.util.ArrayList;

/**
 * 更新数据访问层
 */
public final class UpdateDao
{
	// 服务器是否可用标志位
	public boolean serverAvailable=true;

	/**
	 * 获取更新条目，并封装成List
	 */
	public final ArrayList getUpdateItems(ArrayList<PoiType> items ,boolean clientOnLine)
	{
		// Joins names and versions into parallel comma lists; for Law/3 and eventtype/5 the loop
		// builds "Law,eventtype," and "3,5,", and the trailing comma is trimmed below.
		String itemNames = "", versions = "";
		if(items!=null&&items.size()>0)
			for(int i = 0; i<items.size();i++)
			{
				PoiType poiType=items.get(i);
				versions += poiType.getVersion() + ",";
				itemNames += poiType.getName() + ",";
			}

		itemNames = "".equals(itemNames) ? "" : itemNames.substring(0, itemNames.length() - 1);
		versions = "".equals(versions) ? "" : versions.substring(0, versions.length() - 1);

		String function = "getUpdateItems";
		// Online clients call the getUpdateItemsPelrara variant of the service.
		if(clientOnLine)
			function += "Pelrara";

		String urlStr = "<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='"+ function +"'/><params>";

		urlStr += "<names>" + itemNames + "</names>";
		urlStr += "<vers>" + versions + "</vers>";
		urlStr += "</params></request>";
		AppLog.debug("[UpdateDAO]", urlStr);
		CommonResult commonResult = DataAccessFacade.getInstance().callService(urlStr);
		// Returns null on a non-zero error code, an empty reply or a missing result; only a null
		// result or code -999 clears serverAvailable.
		if(commonResult != null && !"".equalsIgnoreCase(commonResult.getResultStr().trim()))
		{
			if(commonResult.getErrorCode() == 0)
			{
				AppLog.debug("[UpdateDAO]", "getUpdateItems result[" + commonResult.getResultStr() + "]");
				return (ArrayList<UpdateItem>) commonResult.getBoList("UpdateItemBO");
			}
			AppLog.warn("[UpdateDAO]", "getUpdateItems resultCode[" + commonResult.getErrorCode() + "]");
		}
		else
		{
			// 服务器不可用
			if(commonResult==null||-999==commonResult.getErrorCode())
			{
				serverAvailable=false;
			}
			AppLog.error("[UpdateDAO]","[getUpdateItems]返回CommonResult为null");
		}
		return null;
	}
	
	/**
	 * Returns the shared UpdateService downloader for apk or Law, which may be null, and a new
	 * downloader for every other type.
	 */
	public static HttpBreakpointDownloader getUpdater(String type)
	{
		HttpBreakpointDownloader downloader = new HttpBreakpointDownloader();
		if("apk".equals(type))
			downloader = UpdateService.downloadTask;
		else if("Law".equals(type))
			downloader = UpdateService.pendingTask;
		return downloader;
	}
	
	public static String getUpdateResultAction(String type, boolean success)
	{
		String action = "";
		if("Law".equals(type))
		{
			if(success)
				action = "cn.com.pelrara.publicinspect_taiyuan.law.UPDATE_RUlE_SUCCEED";
			else if(!success)
				action = "cn.com.pelrara.publicinspect_taiyuan.law.UPDATE_RUlE_FAILED";
		}
		return action;
	}
}

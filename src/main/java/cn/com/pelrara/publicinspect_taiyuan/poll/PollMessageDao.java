/*
 * Builds an XML request for public messages newer than a given update time and sends it through
 * the shared data access facade. The reply is wrapped in a Hashtable with keys bPass, errorcode
 * and result.
 */
package cn.com.pelrara.publicinspect_taiyuan.poll;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 消息数据访问类
 * 
 * 
 */
public final class PollMessageDao {
	private static String LOG_TAG = "[PollMessageDAO]";

	public static Hashtable fetchMessages(String humanCode, String updateTime) {
		// 构造XML串
		final StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?>");
		xml.append("<request><product name='11'/><function name='getPublicMessages'/>");
		xml.append("<params><humanCode>").append(humanCode).append("</humanCode>");
		xml.append("<updateTime>").append(updateTime).append("</updateTime>");
		xml.append("<messageType>").append("2").append("</messageType>");
		xml.append("</params></request>");

		// 从服务器上获取数据
		CommonResult commonResult = DataAccessFacade.getInstance().callService(xml.toString());

		// 结果构造
		Hashtable result = new Hashtable();
		ArrayList pollMessages = new ArrayList();
		// Only error code 0 sets bPass to true; every branch stores a non-null list under result,
		// so callers can iterate it without a null check.
		if (commonResult.getErrorCode() == 0) {
			pollMessages = (ArrayList) commonResult.getBoList("PollMessageData");
			result.put("bPass", true);
			result.put("errorcode", 0);

			if (null == pollMessages) {
				pollMessages = new ArrayList();
			}

			result.put("result", pollMessages);
		} else if (commonResult.getErrorCode() == -999) {
			result.put("bPass", false);
			result.put("errorcode", -999);
			result.put("result", pollMessages);
		} else {
			result.put("bPass", false);
			result.put("errorcode", commonResult.getErrorCode());
			result.put("result", pollMessages);
		}
		return result;
	}

}

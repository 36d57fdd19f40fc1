/*
 * Builds a surveyReport XML request from the voter phone, the survey id, the item ids and the
 * results, plus a unique id. It sends the request through DataAccessFacade and reports the outcome
 * to the static handler. Success gives arg1 3, and failure gives arg1 4 with the error code in
 * arg2.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.os.Message;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

final class SubmitVoteRunnable implements Runnable
{
	final VoteActivity activity;
	final String       itemIds;
	final String       results;

	SubmitVoteRunnable(VoteActivity activity, String itemIds, String results)
	{
		this.activity = activity;
		this.itemIds = itemIds;
		this.results = results;
	}

	/**
	 * 转义 XML 特殊字符，null 原样返回
	 */
	private static String escapeXml(String value)
	{
		// Replacing & first keeps the entities added by the later replaces from being escaped
		// twice.
		if (value == null)
		{
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	public final void run()
	{
		String phone;
		String uniqueId;
		int errorCode;

		phone = this.activity.phone;
		// The unique id joins the phone, the yyMMddHHmmss time and a random number padded to four
		// digits. For example, the random value 42 becomes "0042".
		uniqueId = phone + (new SimpleDateFormat("yyMMddHHmmss")).format(new Date()) + String.format("%04d", new Object[] { Integer.valueOf((new Random()).nextInt(10000)) });
		int surveyId=this.activity.surveyId;
		// Item ids and results are escaped because they are placed inside XML element text.
		String in_itemIDs=escapeXml(this.itemIds);
		String in_results=escapeXml(this.results);
		String in_remark=null;
		String in_extendIn=null;
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version='1.0' encoding='gb2312'?>");
		builder.append("<request>");
		builder.append("<product name='11'/>");
		builder.append("<function name='surveyReport'/>");
		builder.append("<params>");
		builder.append("<human>").append(phone).append("</human>");
		builder.append("<surveyID>").append(surveyId).append("</surveyID>");
		builder.append("<itemIDs>").append(in_itemIDs).append("</itemIDs>");
		builder.append("<results>").append(in_results).append("</results>");
		builder.append("<remark>").append(in_remark).append("</remark>");
		builder.append("<uniqueID>").append(uniqueId).append("</uniqueID>");
		builder.append("<extendIn>").append(in_extendIn).append("</extendIn>");
		builder.append("</params>");
		builder.append("</request>");
		String in_reqXML = builder.toString();
		CommonResult result = DataAccessFacade.getInstance().callService(in_reqXML);
		// With no result object, the error code is taken as -1.
		if (result != null)
		{
			errorCode = result.getErrorCode();
		}
		else
		{
			errorCode = -1;
		}

		Message message = new Message();
		if (errorCode == 0)
		{
			message.arg1 = 3;
		}
		else
		{
			message.arg1 = 4;
			message.arg2 = errorCode;
		}

		VoteActivity.handler.sendMessage(message);
	}
}

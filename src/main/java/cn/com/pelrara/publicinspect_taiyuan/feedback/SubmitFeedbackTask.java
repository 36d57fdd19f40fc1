/*
 * Sends the feedback text, the person's name and their phone number to the service as one XML
 * request, off the main thread. It then shows a toast that says whether the service reported
 * success. Everything it sends is read straight from the activity's fields.
 */
package cn.com.pelrara.publicinspect_taiyuan.feedback;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;

/**
 * Raw AsyncTask: the background result is a boxed Integer error code.
 */
final class SubmitFeedbackTask extends AsyncTask
{

	final FeedbackActivity activity;

	SubmitFeedbackTask(FeedbackActivity feedbackactivity)
	{
		super();
		activity = feedbackactivity;
	}

	protected final Object doInBackground(Object aobj[])
	{
		Context context = activity.getApplicationContext();		
		String str = activity.descEdit.getText().toString();
		PersonalInfo _info = activity.personInfo;
		// Every value is escaped, so text such as a<b is sent as a&lt;b and cannot break the
		// request.
		String str1 = (new StringBuilder("<?xml version='1.0' encoding='gb2312'?>")).append("<request>")
				.append("<function name='feedback'/>").append("<params>").append("<content>").append(escapeXml(str))
				.append("</content>")
				.append("<personName>").append(escapeXml(_info.getPersonName())).append("</personName>")
				.append("<cellPhone>").append(escapeXml(_info.getPhone())).append("</cellPhone>")
				.append("</params>").append("</request>").toString();
		AppLog.log("[FeedbackDAO]", str1);
		CommonResult _xreturn = DataAccessFacade.getInstance().callService(str1);
		// A missing response is turned into -1, so it shows the same failure message as any
		// non-zero error code.
		if(_xreturn == null){
			return -1;
		}else{
			return _xreturn.getErrorCode();
		}
	}

	protected final void onPostExecute(Object obj)
	{
		// Only an error code of 0 counts as success.
		int i = ((Integer) obj).intValue();
		Toast.makeText(activity.getApplicationContext(), i == 0 ? "反馈成功，谢谢您的反馈！" : "反馈失败，请稍候重试！", 0).show();
	}

	// 转义XML特殊字符，避免用户输入破坏请求报文
	private static String escapeXml(Object value)
	{
		// The ampersand is replaced first, so the entities made by the later replacements are not
		// escaped a second time. A null value becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}
}

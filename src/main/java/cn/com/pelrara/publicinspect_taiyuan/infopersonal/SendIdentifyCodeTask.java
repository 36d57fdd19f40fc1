/*
 * Requests an SMS verification code for the number typed in the edit activity. onPreExecute shows
 * a cancelable progress dialog wired to SendIdentifyCodeCancelListener. doInBackground calls
 * InfoPersonalDao.sendIdentifyCode. onPostExecute dismisses the dialog and, on error code 0,
 * stores the returned code and a timestamp in SP_USER_INFO and starts the activity's
 * sendCodeHelper countdown.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;

import com.tencent.mm.sdk.platformtools.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SendIdentifyCodeTask extends AsyncTask<Object, Integer, Object>
{
  final InfoPersonalEditActivity activity;
  Context context;
  private ProgressDialog progressDialog;

  protected final Object doInBackground(Object[] params)
  {    
    CommonResult cn = InfoPersonalDao.sendIdentifyCode(activity.inputEdit.getText().toString());
    return cn;
  }
  
  
 
protected final void onPostExecute(Object obj)
  {
	  CommonResult cn = (CommonResult)obj;
	  // Dismissal is wrapped so any exception it throws is only logged and result handling still
	  // continues.
	  try {
		  if (progressDialog != null)
		  {
			  progressDialog.dismiss();
		  }	
	  } catch (Exception e) {
		  Log.w(InfoPersonalEditActivity.logTag, e.getMessage());
	  }
	  	 
   if (cn.getErrorCode() == 0)   
   {
    	//保存验证码 信息、时间
    	PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_IDENTIFY_NUM",cn.getResultStr());
		// The send time is stored as 14-digit yyyyMMddHHmmss text under USER_INFO_IDENTIFY_TIME,
		// next to the code.
		PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_IDENTIFY_TIME",(new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()));
    		
		// The countdown starts only after a successful send, so a failed send leaves the button as
		// it was.
		activity.sendCodeHelper.start();
    	Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
   }
    else
    {    	
    	Toast.makeText(context, "验证码发送失败，请重新发送！", Toast.LENGTH_SHORT).show();
    }    
    super.onPostExecute(obj);
  }
  
public SendIdentifyCodeTask(InfoPersonalEditActivity activity, Context context)
  {	
	this.activity = activity;
	this.context = context;
  }
  
  protected final void onPreExecute()
  {  
	  progressDialog = ProgressDialog.show(activity, context.getText(R.string.title_wait).toString(), "正在发送...", true);
      progressDialog.setCancelable(true);
      progressDialog.setOnCancelListener(new SendIdentifyCodeCancelListener(this));
      super.onPreExecute();
  }
 
}

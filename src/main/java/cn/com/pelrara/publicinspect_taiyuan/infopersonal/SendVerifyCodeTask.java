/*
 * Requests a verification code for the phone typed in InfoPersonalSetPwdActivity while a
 * cancelable progress dialog is shown. On error code 0 it stores the returned code string and the
 * send time in SP_USER_INFO and starts the activity's resend timer; otherwise it shows a failure
 * toast. Backing out of the dialog cancels the task through SendVerifyCodeCancelListener, in which
 * case AsyncTask skips onPostExecute.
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

/**
 * 发送验证码的异步任务
 */
public final class SendVerifyCodeTask extends AsyncTask
{
    Context context;
    
    final InfoPersonalSetPwdActivity activity;
    
    private ProgressDialog progressDialog;
    
    
    public SendVerifyCodeTask(InfoPersonalSetPwdActivity activity, Context context)
    {
        super();
        this.activity = activity;
        this.context = context;
    }
    
    
    
    @Override
    protected final void onPreExecute()
    {
        this.progressDialog = ProgressDialog.show(this.activity, this.context.getText(R.string.title_wait).toString(), "\u6b63\u5728\u53d1\u9001...", true);
        // Making the dialog cancelable is what lets the back key reach the listener set next.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new SendVerifyCodeCancelListener(this));
        super.onPreExecute();
    }
    
    
    @Override
    protected final Object doInBackground(Object[] params)
    {
        // 发送验证码
        return InfoPersonalDao.sendIdentifyCode(this.activity.phoneInput.getText().toString());
    }
    
    
    @Override
    protected final void onPostExecute(Object result)
    {
        CommonResult commonResult = (CommonResult) result;
        try
        {
            // The dismiss call is guarded so that a dialog whose window is already gone only
            // produces a logged warning.
            if(this.progressDialog != null)
            {
                this.progressDialog.dismiss();
            }
        }
        catch(Exception e)
        {
            Log.w(InfoPersonalSetPwdActivity.TAG, e.getMessage());
        }
        
        if(commonResult.getErrorCode() == 0)
        {
            PreferenceUtil.putString("SP_USER_INFO",
                    "USER_INFO_IDENTIFY_NUM", commonResult.getResultStr());
            // The pattern gives a four-digit year followed by two digits each for month, day,
            // hour, minute and second, 14 characters in all.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            PreferenceUtil.putString("SP_USER_INFO",
                    "USER_INFO_IDENTIFY_TIME", format.format(new Date()));
            // The timer starts only on success, so a failed send leaves the button clickable.
            this.activity.resendTimer.start();
            
            Toast.makeText(this.context, "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this.context, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u53d1\u9001\uff01", Toast.LENGTH_SHORT).show();
        }
        
        super.onPostExecute(commonResult);
    }
}

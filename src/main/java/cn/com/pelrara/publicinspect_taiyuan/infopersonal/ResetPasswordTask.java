/*
 * Submits a password change for the given PersonalInfo through InfoPersonalDao.submitUserManage
 * and acts on the returned status. A null result or "none" shows a message or logs, then returns
 * without closing the activity, so the user can try again. "sucess", any unrecognised value and a
 * cancelled task all reach finish().
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;

/**
 * 重置密码任务
 */
public final class ResetPasswordTask extends AsyncTask
{
    // 用户信息
    private PersonalInfo userInfo;
    
    // 提交按钮用途标记：登录（0），修改（1）
    private int mode = 0;
    
    private boolean showToast = true;
    
    // 父activity
    final InfoPersonalSetPwdActivity activity;
    
    
    
    public ResetPasswordTask(InfoPersonalSetPwdActivity activity, PersonalInfo userInfo)
    {
        super();
        this.activity = activity;
        this.userInfo = userInfo;
    }
    
    
    /**
     * 恢复登录模式
     */
    public final void resetToLoginMode()
    {
        this.mode = 0;
    }
    
    
    @Override
    protected final Object doInBackground(Object... params)
    {
        // A null record or an empty phone skips the request and yields null, which is handled as a
        // failure.
        return (this.userInfo == null || this.userInfo.getPhone().equals(""))
                ? null
                : InfoPersonalDao.submitUserManage(this.userInfo);
    }
    
    
    @Override
    protected final void onPostExecute(Object result)
    {
        String resultStr;
        
        // If the activity's resetPasswordTask has been cancelled or cleared, the result is ignored
        // and the activity simply finishes.
        if(this.activity.resetPasswordTask != null && !this.activity.resetPasswordTask.isCancelled())
        {
            if(result == null)
            {
                if(this.showToast)
                {
                    resultStr = "\u91cd\u8bbe\u5bc6\u7801\u5931\u8d25";
                    Toast.makeText(this.activity, resultStr, Toast.LENGTH_SHORT).show();
                }
                // Logged whether or not a toast was shown.
                AppLog.error(InfoPersonalSetPwdActivity.TAG, "\u91cd\u8bbe\u5bc6\u7801\u5931\u8d25");
                return;
            }
            else if(result != null && result.equals("none"))
            {
                resultStr = "\u8be5\u53f7\u7801\u4e0d\u5b58\u5728";
                if(this.showToast)
                {
                    Toast.makeText(this.activity, resultStr, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AppLog.info(InfoPersonalSetPwdActivity.TAG, "[sendPersonDataAsyncTask]");
                }
                return;
            }
            else if(result != null && result.equals("sucess"))
            {
                
                resultStr = "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff0c\u8bf7\u767b\u5f55";
                if(this.showToast)
                {
                    Toast.makeText(this.activity, resultStr, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AppLog.info(InfoPersonalSetPwdActivity.TAG, "[sendPersonDataAsyncTask]" + resultStr);
                }
            }
        }
        
        // Reached for "sucess", for unrecognised results and after cancellation.
        this.activity.finish();
    }
}

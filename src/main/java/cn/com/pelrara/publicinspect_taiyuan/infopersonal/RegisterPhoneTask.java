/*
 * Registers a user's name and phone with the server and reports the outcome. doInBackground saves
 * the PersonalInfo locally, then calls InfoPersonalDao.registerPublicUser. onPostExecute stores
 * name and phone in the SP_USER_INFO preferences for any non-null result, then chooses a message
 * for "already", for any other non-null value, or for null. Calling disableToast before execution
 * sends the success messages to the log instead of the screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PreferenceUtil;

public final class RegisterPhoneTask extends AsyncTask
{
    private static String TAG = "cn.com.pelrara.publicinspect_taiyuan.infopersonal.SendPersonDataAsyncTask";
    
    // 用户信息
    private PersonalInfo userInfo;
    
    // 提交按钮用途标记：登录（0），修改（1）
    private int mode = 0;
    
    private boolean showToast = true;
    
    private Activity activity;
    
    
    
    public RegisterPhoneTask(Activity activity, PersonalInfo userInfo)
    {
        this.activity = activity;
        this.userInfo = userInfo;
    }
    
    
    /**
     * 禁止显示Toast信息
     */
    public final void disableToast()
    {
        this.showToast = false;
    }
    
    
    @Override
    protected final Object doInBackground(Object... params)
    {
        String result = null;
        // Registration is attempted only for a non-null record whose name and phone are both
        // non-empty. Otherwise the result is null and the failure branch runs.
        if(this.userInfo != null
                && !this.userInfo.getPersonName().equals("")
                && !this.userInfo.getPhone().equals(""))// 存在用户信息可以调用注册接口
        {
            // 保存用户信息到本地后注册
            InfoPersonalDao infoPersonalDao = new InfoPersonalDao();
            // The local save comes first, so the record is kept even if registration fails.
            infoPersonalDao.saveUserInfo(this.userInfo);
            result = InfoPersonalDao.registerPublicUser(this.userInfo);
        }
        return result;
    }
    
    
    @Override
    protected final void onPostExecute(Object result)
    {
        String resultStr = "";
        
        if(result != null)
        {
            // Preferences are updated for "already" as well as for a new registration.
            PreferenceUtil.putString("SP_USER_INFO",
                    "USER_INFO_NAME", this.userInfo.getPersonName());
            PreferenceUtil.putString("SP_USER_INFO",
                    "USER_INFO_PHONE", this.userInfo.getPhone());
        }
        
        if(result != null && result.equals("already"))
        {
            // mode is only ever 0 in this class, so the mode-0 message is the one chosen.
            if(this.mode == 0)
            {
                resultStr = "\u8be5\u624b\u673a\u53f7\u5df2\u7ecf\u6ce8\u518c\u4e86";
            }
            else
            {
                resultStr = "\u4fee\u6539\u6210\u529f";
            }
            
            if(this.showToast)
            {
                Toast.makeText(this.activity, resultStr, Toast.LENGTH_SHORT).show();
            }
            else
            {
                AppLog.info(TAG, "[sendPersonDataAsyncTask]" + resultStr);
            }
        }
        else if(result != null)
        {
            if(this.mode == 0)
            {
                resultStr = "\u8be5\u624b\u673a\u53f7\u6ce8\u518c\u6210\u529f";
            }
            else
            {
                resultStr = "\u4fee\u6539\u6210\u529f";
            }
            if(this.showToast)
            {
                Toast.makeText(this.activity, resultStr, Toast.LENGTH_SHORT).show();
            }
            else
            {
                AppLog.info(TAG, "[sendPersonDataAsyncTask]" + resultStr);
            }
        }
        else
        {
            // On failure a toast appears only when enabled, but the error is logged in every case.
            if(this.showToast)
            {
                Toast.makeText(this.activity, "\u6ce8\u518c\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
            AppLog.error(TAG, "\u521b\u5efa\u65b0\u7528\u6237\u5931\u8d25");
        }
    }
}

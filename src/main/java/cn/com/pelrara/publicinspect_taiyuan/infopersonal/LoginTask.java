/*
 * Checks a user's credentials against the server and caches their profile on success.
 * doInBackground queries the public user record while a progress dialog is shown. onPostExecute
 * compares the returned password with the text in the activity's password field. On a match it
 * sets RESULT_OK, stores name, phone, region ids, head image, age and sex in the SP_USER_INFO
 * preferences, records a first poll time for the phone if none exists, and calls
 * LoginDao.loginWithDevice. The activity is finished in every case except a missing or mismatched
 * password.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppDateFormats;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.LoginDao;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户登录的异步任务
 */
public final class LoginTask extends AsyncTask
{
    private ProgressDialog progressDialog;
    
    // 用户名信息
    private PersonalInfo userInfo;

    // 提交按钮用途标记：登录（0），修改（1）
    private int mode = 0;

    /**
     * Never set to false within this class, so messages always go to a toast here.
     */
    private boolean showToast = true;

    // 父activity
    final InfoPersonalLoginActivity activity;

    
    public LoginTask(InfoPersonalLoginActivity activity, PersonalInfo userInfo)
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
        // mode starts at 0, and this is its only assignment, so onPostExecute always picks the
        // mode-0 message.
        this.mode = 0;
    }

    @Override
    protected final void onPreExecute()
    {
        this.progressDialog = new ProgressDialog(this.activity);

        this.progressDialog.setMessage("\u6b63\u5728\u767b\u5f55...");
        this.progressDialog.show();
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // A null userInfo skips the query and yields null, which is handled the same way as a
        // failed lookup.
        return (this.userInfo == null) ? null : InfoPersonalDao.queryPublicUser(this.userInfo);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String resultStr = "";

        // Dismissed before the cancellation check, so the dialog also closes when the result is
        // discarded.
        this.progressDialog.dismiss();

        if(activity.loginTask != null && !activity.loginTask.isCancelled())
        {
            if(result != null)
            {
                UserInfo userInfo = (UserInfo) result;
                // A null or empty password on the server record returns early with a toast and
                // leaves the activity open.
                if(userInfo.getPassword() == null || "".equals(userInfo.getPassword()))
                {
                    Toast.makeText(activity, "\u8be5\u7528\u6237\u672a\u6ce8\u518c", Toast.LENGTH_SHORT).show();
                    return ;
                }
                // Compared with the field's text at completion time, so edits made while the query
                // ran are what count. A mismatch also returns without finishing.
                if(!userInfo.getPassword().equals(activity.passwordInput.getText().toString()))
                {
                    Toast.makeText(activity, "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(this.mode == 0)
                {
                    resultStr = "\u767b\u5f55\u6210\u529f";
                }
                else
                {
                    resultStr = "\u4fee\u6539\u6210\u529f";
                }

                // 设置返回结果
                Intent data = new Intent(activity, MainActivity.class);
                // The result is set before the preference writes, so the caller sees RESULT_OK
                // once this activity finishes.
                activity.setResult(android.app.Activity.RESULT_OK, data);

                // 保存用户名和手机号到本地缓存
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_NAME",
                        userInfo.getUserName());
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_PHONE",
                        userInfo.getCellPhone());
                // 获取并保存用户信息到本地缓存中
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_DISTRICTID",
                        userInfo.getState() + "");
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_STREETID",
                        userInfo.getLevel() + "");
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_COMMUNITYID",
                        userInfo.getStage() + "");
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_HEADIMGPATH",
                        userInfo.getHeadImg());
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE",
                        userInfo.getCreateTime());
                PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_SEX",
                        userInfo.getGender());
                // The poll timestamp is written only when none exists for this phone, so repeat
                // logins keep the first recorded time.
                if("".equals(PreferenceUtil.getString("SP_POLL_MESSAGE", userInfo.getCellPhone(),
                        "")))// 该手机号尚未记录轮询时间
                {
                    SimpleDateFormat format =
                            new SimpleDateFormat(AppDateFormats.DATA_FORMAT_YMDHMS_EN.toString());
                    PreferenceUtil.putString("SP_POLL_MESSAGE", userInfo.getCellPhone(),
                            format.format(new Date()));
                }

                if(showToast)
                {
                    Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    AppLog.info(InfoPersonalLoginActivity.logTag7, "[sendPersonDataAsyncTask]" + resultStr);
                }
                // Called only after every preference above has been written.
                LoginDao.loginWithDevice(activity);
            }
            else
            {
                if(showToast)
                {
                    Toast.makeText(activity, "\u8be5\u7528\u6237\u672a\u6ce8\u518c", Toast.LENGTH_SHORT).show();
                }
                AppLog.error(InfoPersonalLoginActivity.logTag7, "\u767b\u5f55\u5931\u8d25");
            }
        }
        // Also reached for a null result and for a cancelled or cleared task, so the screen closes
        // in those cases.
        activity.finish();
    }
}

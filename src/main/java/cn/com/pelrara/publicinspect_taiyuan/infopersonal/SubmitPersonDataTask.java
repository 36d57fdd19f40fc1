/*
 * Submits an edited profile value by registering the user through
 * InfoPersonalDao.registerPublicUser, then saves the edited key locally and reports the outcome. A
 * reply of "already" stores the input plus age, sex and possibly the name. Any other non-null
 * reply stores the input and logs in again with the device. Null reports failure. mode changes
 * only the message wording, and the activity is finished in every case.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.LoginDao;

public final class SubmitPersonDataTask extends AsyncTask<Object, Integer, Object>
{
    final InfoPersonalEditActivity activity;
    /**
     * Mode 0 uses registration wording; any other value, set through setMode, uses edit wording.
     */
    private int mode = 0;
    /**
     * Starts true and nothing in this class changes it, so messages are shown as toasts.
     */
    private boolean showToast = true;

    public SubmitPersonDataTask(InfoPersonalEditActivity activity, PersonalInfo user)
    {
        this.activity = activity;
        this.user = user;
    }

    private PersonalInfo user;

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    protected final Object doInBackground(Object[] params)
    {
        String res = null;

        // A null user or an empty phone skips the request and returns null, which onPostExecute
        // reports as failure; getPhone() itself must not return null here.
        if (user != null && !user.getPhone().equals(""))
        {
            String phone = PreferenceUtil.getString("SP_USER_INFO", "USER_INFO_PHONE",
                    "");
            // When the phone is being edited and the new input differs from the stored phone, the
            // name is blanked so the old name is not sent with the new number.
            if (activity.infoKey.equalsIgnoreCase("USER_INFO_PHONE") && !phone.equalsIgnoreCase(activity.inputText))
            {
                user.setPersonName("");
            }
            res = InfoPersonalDao.registerPublicUser(user);
        }

        return res;
    }

    protected final void onPostExecute(Object obj)
    {
        if (activity.submitTask != null)
        {
            if (!activity.submitTask.isCancelled())
            {
                String res = null;
                String msg = null;

                if (obj != null && ((String) obj).equals("already"))
                {// 已经注册过
                    // The value is saved under infoKey itself; for example, infoKey USER_INFO_NAME
                    // stores inputText as the new name.
                    PreferenceUtil.putString("SP_USER_INFO", activity.infoKey, activity.inputText);
                    PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_AGE", user.getAge());
                    PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_SEX", user.getSex());
                    if (activity.infoKey.equalsIgnoreCase("USER_INFO_PHONE"))
                    {
                        PreferenceUtil.putString("SP_USER_INFO", "USER_INFO_NAME", user.getPersonName());
                    }
                    if (mode == 0)
                        msg = "该手机号已经注册了！";
                    else
                        msg = "修改成功！";
                    if (showToast)
                        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                    else
                        AppLog.debug(InfoPersonalEditActivity.logTag, "[sendPersonDataAsyncTask]" + msg);
                } else if (obj != null)
                {// 注册成功
                    PreferenceUtil.putString("SP_USER_INFO", activity.infoKey, activity.inputText);
                    if (mode == 0)
                        msg = "该手机号注册成功！";
                    else
                        msg = "修改成功！";
                    if (showToast)
                        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                    else
                        AppLog.debug(InfoPersonalEditActivity.logTag, "[sendPersonDataAsyncTask]" + msg);
                    LoginDao.loginWithDevice(activity);
                } else
                {
                    if (mode == 0)
                        res = "该手机号注册失败！";
                    else
                        res = "修改失败！";
                    if (showToast)
                        Toast.makeText(this.activity, res, Toast.LENGTH_SHORT).show();
                    AppLog.error(InfoPersonalEditActivity.logTag, "创建新用户失败");
                }

            }
        }
        InfoPersonalEditActivity editActivity = this.activity;
        // Runs even when submitTask is null or cancelled, so the edit screen always closes.
        editActivity.finish();
    }
}

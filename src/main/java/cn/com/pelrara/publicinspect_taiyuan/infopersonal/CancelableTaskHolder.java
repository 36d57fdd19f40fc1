/*
 * Submits the user's chosen community in the background. onPreExecute shows a cancelable
 * "submitting" dialog. doInBackground calls InfoPersonalDao.submitCommunityInfo. onPostExecute
 * dismisses the dialog, and only a "0" result saves the info locally and closes the activity. Any
 * other result shows a failure toast and leaves the screen open for another try.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 提交所属社区的异步任务；等待框取消时经 TaskCancelListener 取消本任务
 */
final class CancelableTaskHolder extends AsyncTask {
    final CommunityQueryActivity activity;
    private PersonalInfo userInfo;
    private ProgressDialog progressDialog;

    CancelableTaskHolder(CommunityQueryActivity activity, PersonalInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, "正在提交...", true, true, new TaskCancelListener(this));
    }

    @Override
    protected Object doInBackground(Object... params) {
        return InfoPersonalDao.submitCommunityInfo(userInfo);
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        // The constant goes first, so a null result counts as failure instead of throwing.
        if ("0".equals(result)) {
            // The local copy is written only after the server has accepted the change.
            new InfoPersonalDao().saveUserInfo(userInfo);
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }
}

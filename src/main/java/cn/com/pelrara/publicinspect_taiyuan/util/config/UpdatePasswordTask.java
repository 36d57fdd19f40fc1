/*
 * Runs PasswordUpdater.updatePassword off the UI thread and stores the returned table in the
 * fragment's result field.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.os.AsyncTask;

final class UpdatePasswordTask extends AsyncTask
{
  final UpdatePasswordFragment fragment;
  final PasswordUpdater updater;
  final String userId;
  final String oldPassword;
  final String newPassword;

  UpdatePasswordTask(UpdatePasswordFragment fragment, PasswordUpdater updater, String userId, String oldPassword, String newPassword)
  {
    this.fragment = fragment;
    this.updater = updater;
    this.userId = userId;
    this.oldPassword = oldPassword;
    this.newPassword = newPassword;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    this.fragment.result = this.updater.updatePassword(this.userId, this.oldPassword, this.newPassword);
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // The AsyncTask result is always null; update() must read fragment.result, which was set
    // before this runs on the UI thread.
    this.fragment.update();
  }
}

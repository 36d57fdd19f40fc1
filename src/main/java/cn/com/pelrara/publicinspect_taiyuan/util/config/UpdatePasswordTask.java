package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.os.AsyncTask;

final class UpdatePasswordTask extends AsyncTask
{
  final UpdatePasswordFragment fragment;
  final PasswordUpdater updater;
  final String userId;
  final String oldPassword;
  final String newPassword;

  UpdatePasswordTask(UpdatePasswordFragment paramUpdatePasswordFragment, PasswordUpdater paramPasswordUpdater, String paramString, String paramString1, String paramString2)
  {
    this.fragment = paramUpdatePasswordFragment;
    this.updater = paramPasswordUpdater;
    this.userId = paramString;
    this.oldPassword = paramString1;
    this.newPassword = paramString2;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    // The network call runs off the main thread. The result is stored on the fragment before
    // onPostExecute calls update() on the main thread. It may be null.
    this.fragment.result = this.updater.updatePassword(this.userId, this.oldPassword, this.newPassword);
    return null;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    this.fragment.update();
  }
}

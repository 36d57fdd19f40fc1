/*
 * Uploads the image at activity.imagePath as the head image for the stored phone, off the UI
 * thread. doInBackground turns the upload result into a Boolean that is true only for a non-null
 * result with error code 0. onPostExecute dismisses uploadDialog on both outcomes and adds a
 * success toast when the Boolean is true.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaUploader;

final class UploadAvatarTask extends AsyncTask<Object, Integer, Object> {
    final InfoPersonalDetailActivity activity;

    UploadAvatarTask(InfoPersonalDetailActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        boolean isSuc = false;
        CommonResult cn = MultimediaUploader.uploadHeadImage(activity.imagePath, activity.userInfo.getPhone());

        if (cn != null && cn.getErrorCode() == 0) {
            isSuc = true;
        } else {
            isSuc = false;
        }

        return isSuc;
    }

    protected final void onPostExecute(Object result) {
        Boolean uploaded = (Boolean) result;
        if (uploaded.booleanValue()) {
            activity.uploadDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), "上传头像成功！", Toast.LENGTH_SHORT).show();
        } else {
            activity.uploadDialog.dismiss();
        }
    }
}

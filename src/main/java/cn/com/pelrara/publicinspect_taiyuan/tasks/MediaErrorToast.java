/*
 * Download failure callback that shows a short toast saying the multimedia download failed, using
 * the context of the TaskListAdapter it was built with.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener;

final class MediaErrorToast implements DownloadFailureListener {
    MediaErrorToast(TaskListAdapter aThis) {
      adapter = aThis;
      
    }final TaskListAdapter adapter;

    @Override
    public final void onFailure() {
      Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
      
    }
  }

/*
 * Download success callback that opens a file through FileUtils.openFile in the TaskListAdapter's
 * context; the file to open is fixed when the callback is created.
 */
package cn.com.pelrara.publicinspect_taiyuan.tasks;

import java.io.File;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener;

final class MediaSaveCallback implements DownloadSuccessListener {


  MediaSaveCallback(TaskListAdapter adapter , File file) {
    this.adapter = adapter;
    this.file = file;
    
  }
  final TaskListAdapter adapter;
  final File file;

@Override
public final void onSuccess() {
  FileUtils.openFile(adapter.context, file);
}
}

/*
 * Success callback for a media download. It passes the file fixed at construction to
 * FileUtils.openFile with the adapter's context, so the file chosen when the download began is the
 * one opened.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import java.io.File;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener;

/**
 * 多媒体下载后的打开动作
 */
final class FileReadyListener implements DownloadSuccessListener
{
    final MyCaseListAdapter adapter;

    final File file;

    FileReadyListener(MyCaseListAdapter adapter, File file)
    {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void onSuccess()
    {
        FileUtils.openFile(adapter.context, file);
    }
}

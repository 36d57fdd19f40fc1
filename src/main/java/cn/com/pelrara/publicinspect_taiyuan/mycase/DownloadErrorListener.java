/*
 * Failure callback for a media download: it shows a short toast in the adapter's context and does
 * nothing else, so no retry or list change follows.
 */
package cn.com.pelrara.publicinspect_taiyuan.mycase;

import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadFailureListener;

/**
 * 多媒体下载失败监听器
 */
final class DownloadErrorListener implements DownloadFailureListener
{
    final MyCaseListAdapter adapter;

    DownloadErrorListener(MyCaseListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onFailure()
    {
        Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
    }
}

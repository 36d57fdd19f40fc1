/*
 * Opens a downloaded media file once the download reports success, using the context of the
 * NearByCGJiguanAdapter the callback was built with.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import java.io.File;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener;

/**
 * 多媒体下载后的打开动作
 */
final class MediaOpenCallback implements DownloadSuccessListener {
    /**
     * 下载的文件
     */
    final File file;

    /**
     * NearByCGJiguanAdapter
     */
    final NearByCGJiguanAdapter adapter;

    /**
     * 构造函数
     * 
     * @param inner NearByCGJiguanAdapter
     * @param arg0 文件
     */
    MediaOpenCallback(NearByCGJiguanAdapter inner, File arg0) {
        adapter = inner;
        file = arg0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener#onSuccess()
     */
    @Override
    public final void onSuccess() {
        // The file is handed to FileUtils.openFile as it is, with no check here that it exists.
        FileUtils.openFile(adapter.context, file);
    }
}

/*
 * Opens a downloaded media file once the download reports success, using the context of the
 * NearbyCaseAdaptor the callback was built with.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import java.io.File;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener;

/**
 * 多媒体下载后的打开动作
 */
final class CaseMediaOpenCallback implements DownloadSuccessListener {

    /**
     * file
     */
    final File file;

    /**
     * adapter
     */
    final NearbyCaseAdaptor adapter;

    /**
     * 构造函数
     * 
     * @param adapter 案件适配器
     * @param dlFile 下载文件
     */
    CaseMediaOpenCallback(NearbyCaseAdaptor adapter, File dlFile) {
        this.adapter = adapter;
        file = dlFile;
    }

    /*
     * (non-Javadoc)
     * 
     * @see cn.com.pelrara.publicinspect_taiyuan.multimedia.DownloadSuccessListener#onSuccess()
     */
    @Override
    public final void onSuccess() {
        // The file is opened through the adapter's context, so that adapter must still hold a
        // usable context when the download finishes.
        FileUtils.openFile(adapter.context, file);
    }
}

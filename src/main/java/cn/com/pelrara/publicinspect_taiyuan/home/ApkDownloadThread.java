/*
 * Background thread that downloads a file into the "update/" path from the configured server URL,
 * then passes the local APK file to XGridViewAdapter.installApk if the file exists at that point.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;

import cn.com.pelrara.publicinspect_taiyuan.update.UpdateService;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;

final class ApkDownloadThread extends Thread {
    final String url;
    final String fileName;
    final File apkFile;
    final Context context;

    ApkDownloadThread(String url, String fileName, File apkFile, Context context) {
        super();
        this.url = url;
        this.fileName = fileName;
        this.apkFile = apkFile;
        this.context = context;
    }

    public void run() {
        UpdateService.downloadTask.downloadFile(this.url, "update/" + this.fileName,
                AppConfig.getServerUrl());
        // Installation is skipped when no file is present after the download call returns.
        if (this.apkFile.exists())
            XGridViewAdapter.installApk(this.context, this.apkFile);
    }
}

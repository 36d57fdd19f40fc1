/*
 * Download progress listener that ignores every progress value it receives.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect.DownloadProgressListener;

final class NoOpTickListener implements DownloadProgressListener {
    NoOpTickListener() {
        super();
    }

    public final void onProgress(long count) {
    }
}

/*
 * Posted by NewsListLoadTask before loading starts, so the news list's loading bar becomes visible
 * on the UI thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.view.View;

final class ShowLoadingRunnable
        implements Runnable {
    final NewsListLoadTask task;

    ShowLoadingRunnable(NewsListLoadTask task2) {
        task = task2;
    }

    public final void run() {
        task.activity.loadingBar.setVisibility(View.VISIBLE);
    }
}

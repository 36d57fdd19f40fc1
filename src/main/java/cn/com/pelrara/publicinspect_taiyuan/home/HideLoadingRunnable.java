/*
 * Runs on the UI thread after a news list load. It hides the loading bar and shows the failure
 * text only when the activity's news list is null or empty.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.view.View;

final class HideLoadingRunnable
        implements Runnable {
    final NewsListLoadTask task;

    HideLoadingRunnable(NewsListLoadTask task2) {
        task = task2;
    }

    public final void run() {
        task.activity.loadingBar.setVisibility(View.GONE);
        if ((task.activity.news == null) || (task.activity.news.size() <= 0))
        {
            task.activity.failText.setVisibility(View.VISIBLE);
        }
        else 
        {
        	task.activity.failText.setVisibility(View.GONE);

        }
    }
}

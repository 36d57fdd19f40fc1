/*
 * Fetches three website entries, starting at index 0, on a background thread and hands the list to
 * the ResultCallback on the UI thread. The list waits in a field between the two steps, because
 * doInBackground returns null.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.website.WebsiteDataHelper;

/**
 * 网站指南任务
 */
public final class LoadWebsiteGuideTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadWorkGuide]";

    /**
     * CallBack回调
     */
    private ResultCallback callback;

    /**
     * workGuides
     */
    private List workGuides;

    @SuppressWarnings("rawtypes")
    @Override
    protected final Object doInBackground(Object[] params) {
        // 获取网站数据
        workGuides = WebsiteDataHelper.loadPublicOfficialData(0, 3); // 入参表示从第几个开始获取，获取多少个
        // 获取失败
        if (workGuides == null || workGuides.size() == 0) {
            // A null or empty list is only logged; the callback still gets it, so it must cope
            // with null.
            AppLog.error(tag, "获取办事指南失败");
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(workGuides);
        }
        super.onPostExecute((String) result);
    }

    /**
     * LoadWebsiteGuideTask
     * @param callback
     */
    public LoadWebsiteGuideTask(ResultCallback callback) {
        this.callback = callback;
    }

}

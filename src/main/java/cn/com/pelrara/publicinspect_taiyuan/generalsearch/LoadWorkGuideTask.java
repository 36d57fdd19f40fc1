/*
 * Fetches the work-guide type list on a background thread and delivers it to the ResultCallback on
 * the UI thread. The list is stored in workGuides in between, because doInBackground returns null.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.workguide.WorkGuideService;

/**
 * 办事指南任务
 */
public final class LoadWorkGuideTask extends AsyncTask {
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
        // 获取办事指南
        workGuides = WorkGuideService.getWorkGuideTypeList("", 0, 0, 0);
        // 获取失败
        if (workGuides == null || workGuides.size() == 0) {
            // Failure is only logged; there is no retry, and the callback receives the null or
            // empty list.
            AppLog.error(tag, "获取办事指南失败");
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(workGuides);
        }
        // The result is always null here, so the String cast passes.
        super.onPostExecute((String) result);
    }

    /**
     * LoadWorkGuideTask
     * 
     * @param callback
     */
    public LoadWorkGuideTask(ResultCallback callback) {
        this.callback = callback;
    }

}

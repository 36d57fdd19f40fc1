/*
 * Fetches the conduct-process list on a background thread and hands it to the ResultCallback on
 * the UI thread. doInBackground always returns null, so the list is carried between the two steps
 * in the guides field.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.conductprocess.ConductProcessService;

/**
 * 处置流程任务
 */
public final class LoadConductGuideTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadWorkGuide]";

    /**
     * CallBack回调
     */
    private ResultCallback callback;

    /**
     * guides
     */
    private List guides;

    @SuppressWarnings("rawtypes")
    @Override
    protected final Object doInBackground(Object[] params) {
        // 获取处置流程
        guides = ConductProcessService.getConductProcessList("", 0);
        // 获取失败
        if (guides == null || guides.size() == 0) {
            // A null or empty list is only logged, and the callback still receives it unchanged.
            AppLog.error(tag, "获取办事指南失败");
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(guides);
        }
        // The result is always null here, so the String cast succeeds.
        super.onPostExecute((String) result);
    }

    /**
     * LoadConductGuideTask
     * 
     * @param callback
     */
    public LoadConductGuideTask(ResultCallback callback) {
        this.callback = callback;
    }

}

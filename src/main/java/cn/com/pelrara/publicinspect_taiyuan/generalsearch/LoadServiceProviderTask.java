/*
 * Requests the service-provider type list on a background thread and hands it to the
 * ResultCallback on the UI thread. The list is kept in the providers field in between, because
 * doInBackground returns null.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.serverprovider.ServerDataClient;

/**
 * 任务类，异步获取服务商信息
 */
public final class LoadServiceProviderTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadWorkGuide]";

    /**
     * CallBack回调
     */
    private ResultCallback callback;

    /**
     * providers
     */
    private List providers;

    @Override
    protected final Object doInBackground(Object[] params) {
        // 获取服务商信息
        providers = ServerDataClient.requestServerTypeList("", 0, 0, 0);
        // 获取失败
        if (providers == null || providers.size() == 0) {
            // A null or empty list is logged under the shared work-guide tag and still passed on
            // as it is.
            AppLog.error(tag, "获取服务商信息失败");
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(providers);
        }
        // Casting the always-null result to String succeeds, so this superclass call does not
        // throw.
        super.onPostExecute((String) result);
    }

    /**
     * LoadServiceProviderTask
     * 
     * @param callback
     */
    public LoadServiceProviderTask(ResultCallback callback) {
        this.callback = callback;
    }

}

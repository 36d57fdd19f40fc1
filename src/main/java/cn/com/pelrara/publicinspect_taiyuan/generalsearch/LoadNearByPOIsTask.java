/*
 * Loads nearby POIs on a background thread and passes the list to a DataLoadListener on the UI
 * thread. In test mode it reads local data around the configured city point; otherwise it calls
 * the remote search.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 异步请求周边POI任务
 */
public final class LoadNearByPOIsTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadNearByPOIS]";

    /**
     * 回调对象
     */
    private DataLoadListener listener;

    /**
     * POIs
     */
    private List pois;

    /**
     * 构造函数
     * 
     * @param dataLoadListener 回调执行
     */
    public LoadNearByPOIsTask(DataLoadListener dataLoadListener) {
        listener = dataLoadListener;
    }

    /*
     * 后台查询周边POI
     * 
     * @see android.os.AsyncTask#doInBackground(java.lang.Object [])
     */
    @Override
    @SuppressWarnings({ "unused" })
    protected final Object doInBackground(Object[] val) {
        // Test mode reads indexes 0 to 2 of the String[] arguments, while the remote path also
        // needs indexes 3 and 4.
        String[] params = (String[]) val;

        if (AppConfig.isTestMode()) {
            // A first argument starting with "1" selects cases, and anything else selects
            // institutions; both pass 5000 and 50 as the parse fallbacks for indexes 1 and 2.
            if (params[0].startsWith("1")) {
                pois = PublicPOIDao.queryPOIsNearby("'案件'", AppConfig.getCityGeoPoint(), // 查询案件
                        NumberParser.parseInt(params[1], 5000), NumberParser.parseInt(params[2], 50));
            } else {
                pois = PublicPOIDao.queryPOIsNearby("'机构'", AppConfig.getCityGeoPoint(), // 查询机构
                        NumberParser.parseInt(params[1], 5000), NumberParser.parseInt(params[2], 50));
            }
        } else {
            pois = PublicPOIDao.searchPOIsRemote(params[0], NumberParser.parseInt(params[1], 5000),
                    NumberParser.parseInt(params[2], 50), NumberParser.parseInt(params[3], -1),
                    NumberParser.parseInt(params[4], -1));
            // 获取失败
            if (pois == null || pois.size() == 0) {
                // Only the remote path logs an empty result; in both modes a null or empty list
                // still reaches the listener, which has to handle it.
                AppLog.error(tag, "获取周边POI数据为空");
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        if (listener != null) {
            listener.onDataLoaded(pois);
        }
        super.onPostExecute((String) result);
    }

}

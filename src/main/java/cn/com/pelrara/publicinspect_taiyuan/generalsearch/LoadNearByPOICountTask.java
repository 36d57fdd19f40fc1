/*
 * Fetches a nearby POI count string on a background thread and passes it to the ResultCallback on
 * the UI thread, where it may be null or empty if the fetch failed.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;

/**
 * 异步请求周边 POI个数任务
 */
public final class LoadNearByPOICountTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadNearByPOInum]";

    /**
     * 回调对象
     */
    private ResultCallback callback;

    /**
     * count
     */
    private String count;

    /**
     * 构造函数
     * 
     * @param val 回调对象
     */
    public LoadNearByPOICountTask(ResultCallback val) {
        callback = val;
    }

    /*
     * 后台查询周边POI数量
     * 
     * @see android.os.AsyncTask#doInBackground(java.lang.Object [])
     */
    @Override
    @SuppressWarnings({ "unused" })
    protected final Object doInBackground(Object[] val) {
        // The arguments must arrive as a String[] with at least three entries, or this cast or the
        // index reads below fail.
        String[] params = (String[]) val;
        // NumberParser.parseInt gets 5000 as the fallback for the first entry and -1 for the
        // second and third.
        count = PublicPOIDao.fetchPOICount(NumberParser.parseInt(params[0], 5000), NumberParser.parseInt(params[1], -1),
                NumberParser.parseInt(params[2], -1));
        // 获取失败
        if (count == null || count.equals("")) {
            AppLog.error(tag, "获取周边POI数量失败");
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
        if (callback != null) {
            callback.onResult(count);
        }
        super.onPostExecute((String) result);
    }
}

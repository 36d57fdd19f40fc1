package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.Hashtable;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsDao;

/**
 * 任务类，异步请求新闻
 */
public final class LoadNewsTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadPublicReportNum]";

    /**
     * 回调对象
     */
    private ResultCallback callback;

    /**
     * 新闻
     */
    private Hashtable news;

    @Override
    protected final Object doInBackground(Object[] params) {
        // 获取新闻
        HomeNewsDao HomeNewsDao = new HomeNewsDao();
        // Asks for the first page of 3 news items. The result is a Hashtable, not a list.
        news = HomeNewsDao.getNewsPage(1, 3);// 入参表示第几页，每页多少个数量的新闻
        // 获取失败
        if (news == null || news.size() == 0) {
            // Failure is only logged. A null or empty table still reaches the callback.
            AppLog.error(tag, "获取新闻失败");
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(news);
        }
        // result is always null here, so the String cast cannot fail.
        super.onPostExecute((String) result);
    }

    /**
     * LoadNewsTask
     * 
     * @param val 回调对象
     */
    public LoadNewsTask(ResultCallback val) {
        callback = val;
    }

}

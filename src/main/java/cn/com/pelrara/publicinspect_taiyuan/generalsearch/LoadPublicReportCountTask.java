/*
 * Counts public reports in three states on a background thread and passes them to the
 * ResultCallback as one comma-separated string. In test mode the local cases are counted by
 * status; otherwise the first statistics row returned for the query is used.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.AsyncTask;

import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseStats;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 任务类，异步请求公众上报的数量
 */
public final class LoadPublicReportCountTask extends AsyncTask {
    /**
     * TAG
     */
    private String tag = "[LoadPublicReportNum]";

    /**
     * 回调对象
     */
    private ResultCallback callback;

    /**
     * reportCounts
     */
    private String reportCounts;

    /**
     * 查询参数
     */
    private String query;

    /**
     * 构造函数
     * 
     * @param val 回调对象
     * @param query 查询参数
     */
    public LoadPublicReportCountTask(ResultCallback val, String query) {
        callback = val;
        this.query = query;
    }

    @SuppressWarnings("unused")
    @Override
    protected final Object doInBackground(Object[] val) {
        // 测试模式下从本地数据库查询公众上报项的数量
        if (AppConfig.isTestMode()) {
            // The order is status 1, 2, 3, e.g. "4,0,9", matching the pending, processing and
            // processed order of the remote branch.
            reportCounts = CaseDao.countCasesByStatus(1) + ","
                    + CaseDao.countCasesByStatus(2) + ","
                    + CaseDao.countCasesByStatus(3);
        }
        // 正式环境下从服务器上查询公众上报项的数量
        else {
            List cases = CaseDao.queryReportNum(query);
            // When the query returns nothing, reportCounts stays null and the callback receives
            // null instead of a string.
            if (cases != null && cases.size() != 0) {
                // Only the first row is read; any further rows are ignored.
                reportCounts = ((CaseStats) cases.get(0)).getPendingCount() + ","
                        + ((CaseStats) cases.get(0)).getProcessingCount() + ","
                        + ((CaseStats) cases.get(0)).getProcessedCount();
            }
            // 获取失败
            else {
                AppLog.error(tag, "获取公众上报数量失败");
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (callback != null) {
            callback.onResult(reportCounts);
        }
        super.onPostExecute((String) result);
    }
}

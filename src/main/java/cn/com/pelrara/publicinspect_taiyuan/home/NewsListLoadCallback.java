/*
 * Paging callback for the news list. loadAction fetches a page: normal news in test mode, or the
 * activity's category otherwise. dealLoadResult appends that page's "result" list to the
 * activity's news and pushes the grown list into the adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.PagedLoader;

import java.util.ArrayList;
import java.util.Hashtable;

final class NewsListLoadCallback
        implements PagedLoader {
    final NewsListActivity activity;

    NewsListLoadCallback(NewsListActivity instance) {
        activity = instance;
    }

    /**
     * Returns false for a null result, an empty page or an exception while merging, and true after
     * items were appended.
     */
    public final boolean dealLoadResult(Object result) {
        boolean isloadDataSuc = true;
        if (result == null) {
            isloadDataSuc = false;
        } else {
        	Hashtable res=(Hashtable) result;
            ArrayList ret = (ArrayList) res.get("result");
            // The count cache is refreshed before the size check, so it also sees empty pages.
            HomeNewsDao.refreshCountCache(ret);
            try {
                int newCount = ret.size();
                if (newCount <= 0)
                    return false;
                if (ret != null) {
                    for (int i = 0; i < ret.size(); i++)
                        this.activity.news.add(ret.get(i));
                    this.activity.adapter.setListData(this.activity.news);
                }
            } catch (Exception ex) {
                AppLog.error(this.activity.logTag3, "[DealLoadResult]" + ex.getMessage(), ex);
                isloadDataSuc = false;
            }
        }
        return isloadDataSuc;
    }

    public final Object loadAction(int offset, int items) {
        Hashtable res = null;
        try {
        	int pageNo=1;
            if (AppConfig.isTestMode()) {
            	HomeNewsDao dao=new HomeNewsDao();
                res = HomeNewsDao.getNormalNews(offset, items);
            }
            else {
            	// The item offset becomes a 1-based page number: offset 0 with items 10 gives
            	// 1/10+1 = 1, and offset 10 gives 11/10+1 = 2.
            	pageNo=(offset+1)/items+1;
            	HomeNewsDao dao=new HomeNewsDao();
            	res=HomeNewsDao.getNewsByCategory(pageNo, items, activity.typeId);
            }
        } catch (Exception e) {
            AppLog.error(this.activity.logTag3, "[LoadAction]" + e.getMessage(), e);
        }

        // Stays null when the fetch threw; dealLoadResult then reports failure.
        return res;
    }
}

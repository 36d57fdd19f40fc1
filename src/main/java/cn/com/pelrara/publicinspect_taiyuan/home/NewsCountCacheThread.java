/*
 * Background task that copies the counts of a list of HomeNewsItem entries into the shared
 * HomeNewsDao.newsCounts cache. It reuses an existing NewsCounts entry for the same id or creates
 * one. Null items are skipped. An exception stops the loop and logs a warning, and entries already
 * written stay in the cache.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect.AppLog;

import java.util.List;

final class NewsCountCacheThread extends Thread {
    final List items;

    NewsCountCacheThread(String str, List list) {
        super(str);
        this.items = list;
    }

    public final void run() {
        if (this.items != null) {
            try {
                for (HomeNewsItem homeNewsItem : (List<HomeNewsItem>) this.items) {
                    if (homeNewsItem != null) {
                        int newsId = homeNewsItem.getNewsId();
                        NewsCounts newsCounts = (NewsCounts) HomeNewsDao.newsCounts.get(newsId);
                        if (newsCounts == null) {
                            newsCounts = new NewsCounts();
                        }
                        newsCounts.goodCount = homeNewsItem.getReplyCount();
                        newsCounts.readCount = homeNewsItem.getMarkCount();
                        HomeNewsDao.newsCounts.put(newsId, newsCounts);
                    }
                }
            } catch (Exception e) {
                AppLog.logWarn(HomeNewsDao.tag, "缓存新闻次数失败");
            }
        }
    }
}

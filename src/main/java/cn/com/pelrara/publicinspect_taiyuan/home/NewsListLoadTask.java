/*
 * Loads the first ten news items for the list screen. onPreExecute posts the loading bar.
 * doInBackground fetches top news in test mode, or page 1 of the activity's category otherwise.
 * onPostExecute stores a copy of the list, posts the hide step and, if news is present, installs a
 * new adapter and the paging total.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.ArrayList;
import java.util.Hashtable;

final class NewsListLoadTask
        extends AsyncTask {
    final NewsListActivity activity;

    NewsListLoadTask(NewsListActivity instance) {
        activity = instance;
    }

    protected final Object doInBackground(Object[] args) {
    	Hashtable result=null;
    	if(AppConfig.isTestMode()){
    		HomeNewsDao dao=new HomeNewsDao();
    		result = HomeNewsDao.getTopNews(10);
    	}else
    	{
    		HomeNewsDao dao=new HomeNewsDao();
    		result = HomeNewsDao.getNewsByCategory(1, 10, activity.typeId);
    	}
        return result;
    }

    protected final void onPostExecute(Object loadResult) {
    	Hashtable result= (Hashtable) loadResult;
    	// The result map must hold a Boolean under "bPass"; a null map or a missing key throws
    	// here.
    	if((Boolean)result.get("bPass"))
    	{
    		ArrayList arr= (ArrayList) result.get("result");
    		HomeNewsDao.refreshCountCache(arr);
    		// A null or empty list leaves activity.news as it was.
    		if ((arr != null) && (arr.size() > 0))
    			activity.news = ((ArrayList) arr.clone());
    	}
    	else
    	{
    		// A failed load clears the list, so HideLoadingRunnable then shows the failure text.
    		activity.news=null;
    		
    	}
        activity.topBar.post(new HideLoadingRunnable(this));
        if ((activity.news != null) && (activity.news.size() > 0)) {
            // The paging total comes from HomeNewsDao.getNewsCount(), not from this page.
            activity.stepListView.setTotalNum(HomeNewsDao.getNewsCount());
            activity.adapter = new NewsListAdapter(this.activity, activity.news);
            activity.adapter.setOnClickListener(this.activity);
            activity.stepListView.getListView().setAdapter(activity.adapter);
        }
    }

    protected final void onPreExecute() {
        activity.topBar.post(new ShowLoadingRunnable(this));
    }
}

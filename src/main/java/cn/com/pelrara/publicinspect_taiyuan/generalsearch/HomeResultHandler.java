/*
 * Takes a Hashtable whose "result" entry holds HomeNewsItem objects, passes that list to
 * HomeNewsDao.refreshCountCache, and rebuilds the fragment's news group from it. It then posts a
 * HomeNotifyTask so the news adapter refreshes on the handler's thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import java.util.Hashtable;
import java.util.List;

import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsDao;
import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsItem;

final class HomeResultHandler implements ResultCallback {
	@Override
	public void onResult(final Object result) {
		@SuppressWarnings("unchecked")
		List<HomeNewsItem> news = result == null ? null
				: (List<HomeNewsItem>)(((Hashtable<Object,Object>)result).get("result"));
		
		// Runs before the null check, so the cache refresh is also called with null when the
		// result or its "result" entry is missing.
		HomeNewsDao.refreshCountCache(news);
		if (result != null && news != null) {						
			List<SearchItem> newsSearchItems = fragment.searchItems.get(GeneralSearchFragment.newsIndex).items;
			newsSearchItems.clear();
			// Every news item is copied here, not just the first three, with the title as text and
			// the news id as type.
			for(HomeNewsItem newsItem : news){
				SearchItem item = new SearchItem();
				item.setValue(newsItem);
				item.setText(newsItem.getTitle());
				item.setType(newsItem.getNewsId()+"");
				newsSearchItems.add(item);
			}					
			// Padding only applies to lists shorter than three, e.g. one item yields one real row
			// and two blank ones.
			for (int i = newsSearchItems.size(); i < 3; i++) {
				SearchItem item = new SearchItem();
				item.setValue("");
				item.setText("");
				item.setType("");
				newsSearchItems.add(item);
			}
			handler.post(new HomeNotifyTask(this));
		}		
	}

	final GeneralSearchFragment fragment;
	final Handler handler;
	
	HomeResultHandler(GeneralSearchFragment fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}
}

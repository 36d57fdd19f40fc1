/*
 * Posted by HomeResultHandler after the news rows are rebuilt; it notifies the news group's
 * adapter so the list redraws.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class HomeNotifyTask implements Runnable {
	
	@Override
	public void run() {			
		GeneralSearchFragment.SearchItemsAdapter adapter =
				owner.fragment.itemAdapters.get(GeneralSearchFragment.newsIndex);
		adapter.notifyDataSetChanged();			
	}

	final HomeResultHandler owner;
	HomeNotifyTask(HomeResultHandler homeresulthandler) {
		super();
		owner = homeresulthandler;		
	}

}

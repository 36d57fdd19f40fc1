/*
 * Posted by CountTitleHandler once the report rows have new titles; it notifies the report group's
 * adapter so the counts appear on screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class CountTitleNotifyTask implements Runnable{

	@Override
	public void run() {
		GeneralSearchFragment.SearchItemsAdapter adapter =
				owner.fragment.itemAdapters.get(GeneralSearchFragment.reportIndex);
		adapter.notifyDataSetChanged();
	}

	final CountTitleHandler owner;

	CountTitleNotifyTask(CountTitleHandler counttitlehandler) {
		super();
		owner = counttitlehandler;		
	}

}

/*
 * Posted by PoiNumsHandler after the nearby rows are retitled; it notifies the nearby group's
 * adapter so the new counts are drawn.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class PoiNumsNotifyTask implements Runnable{
	@Override
	public void run() {	
		GeneralSearchFragment.SearchItemsAdapter adapter =
				owner.fragment.itemAdapters.get(GeneralSearchFragment.nearbyIndex);
		adapter.notifyDataSetChanged();
	}

	final PoiNumsHandler owner;

	PoiNumsNotifyTask(PoiNumsHandler poinumshandler) {
		super();
		owner = poinumshandler;
	}

}

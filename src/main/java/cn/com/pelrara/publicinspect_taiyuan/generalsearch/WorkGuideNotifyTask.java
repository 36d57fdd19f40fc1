/*
 * Posted by WorkGuideResultHandler after the work-guide rows are rebuilt; it notifies that group's
 * adapter so the list redraws.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class WorkGuideNotifyTask implements Runnable {

	@Override
	public void run() {
		GeneralSearchFragment.SearchItemsAdapter adapter =
				owner.fragment.itemAdapters.get(GeneralSearchFragment.workguideIndex);
		adapter.notifyDataSetChanged();
	}

	final WorkGuideResultHandler owner;

	WorkGuideNotifyTask(WorkGuideResultHandler workguideresulthandler) {
		super();
		owner = workguideresulthandler;
	}
}

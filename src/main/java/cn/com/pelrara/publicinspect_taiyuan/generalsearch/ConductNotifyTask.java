/*
 * Runs on the thread of the Handler it is posted to, after ConductResultHandler has refilled the
 * conduct-process group, and tells that group's adapter to redraw its rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class ConductNotifyTask implements Runnable {

	@Override
	public void run() {
		GeneralSearchFragment.SearchItemsAdapter adapter =
				owner.fragment.itemAdapters.get(GeneralSearchFragment.conductProcessIndex);
		adapter.notifyDataSetChanged();
	}

	final ConductResultHandler owner;

	ConductNotifyTask(ConductResultHandler conductresulthandler) {
		super();
		owner = conductresulthandler;
	}
}

/*
 * Posted by ServerProviderResultHandler after the server rows are rebuilt; it notifies the server
 * group's adapter so the list redraws.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

final class ServerProviderNotifyTask implements Runnable{
	@Override
	public void run() {
		GeneralSearchFragment.SearchItemsAdapter adapter =
				owner.fragment.itemAdapters.get(GeneralSearchFragment.serverIndex);
		adapter.notifyDataSetChanged();
	}

	final ServerProviderResultHandler owner;

	ServerProviderNotifyTask(ServerProviderResultHandler serverproviderresulthandler) {
		super();
		owner = serverproviderresulthandler;
	}

}

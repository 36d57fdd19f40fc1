/*
 * Turns a list of ServerItem2 results into exactly three rows of the fragment's server group. It
 * then posts a ServerProviderNotifyTask through the stored Handler so the adapter refreshes on
 * that handler's thread; a null result changes nothing.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import java.util.List;

import cn.com.pelrara.publicinspect_taiyuan.serverprovider.ServerItem2;

final class ServerProviderResultHandler implements ResultCallback {

	@Override
	public void onResult(final Object result) {
		if (result != null) {			
			List serverItems = (List) result;					
			List serverSearchItems = fragment.searchItems.get(GeneralSearchFragment.serverIndex).items;				
			serverSearchItems.clear();
			SearchItem item;
			ServerItem2 serverItem;
			// At most three entries are copied, with the name as text and the item id as type;
			// five results keep the first three.
			for (int i = 0; i < 3 && i < serverItems.size(); i++) {
				item = new SearchItem();
				serverItem = (ServerItem2) serverItems.get(i);						
				item.setValue(serverItem);
				item.setText(serverItem.getName());
				item.setType(serverItem.getItemId() + "");
				serverSearchItems.add(item);
			}
			// Pads with empty rows, e.g. one result yields one real row and two blank ones, so the
			// group holds three rows after any non-null result.
			for (int i = serverSearchItems.size(); i < 3; i++) {
				item = new SearchItem();
				item.setValue("");
				item.setText("");
				item.setType("");
				serverSearchItems.add(item);
			}

			handler.post(new ServerProviderNotifyTask(this));
		}
	}

	final Handler handler;	
	final GeneralSearchFragment fragment;
	ServerProviderResultHandler(GeneralSearchFragment fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}

}

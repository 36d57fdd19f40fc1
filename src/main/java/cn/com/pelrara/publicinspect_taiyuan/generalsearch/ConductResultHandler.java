/*
 * Turns a list of ConductProcessBO results into exactly three rows of the fragment's
 * conduct-process group. It then posts a ConductNotifyTask through the stored Handler, so the
 * adapter is refreshed on that handler's thread rather than on the thread that delivered the
 * result.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import java.util.List;

import cn.com.pelrara.publicinspect_taiyuan.conductprocess.ConductProcessBO;

final class ConductResultHandler implements ResultCallback {
	@Override
	public void onResult(final Object result) {
		// A null result keeps the old rows and posts no refresh.
		if (result != null) {			
			List conducts = (List) result;					
			List conductItems = fragment.searchItems.get(GeneralSearchFragment.conductProcessIndex).items;
			conductItems.clear();
			SearchItem item;
			ConductProcessBO conduct;
			// Only the first three results are copied, with the process name as text and the
			// process id, turned into a string, as type; five results keep the first three.
			for (int i = 0; i < 3 && i < conducts.size(); i++) {
				item = new SearchItem();
				conduct = (ConductProcessBO) conducts.get(i);						
				item.setValue(conduct);
				item.setText(conduct.getProcessName());
				item.setType(conduct.getProcessId() + "");
				conductItems.add(item);
			}
			// 不足三项时用空项补齐
			for (int i = conductItems.size(); i < 3; i++) {
				item = new SearchItem();
				item.setValue("");
				item.setText("");
				item.setType("");
				conductItems.add(item);
			}
			// The posted task reaches the adapter through this handler's fragment field.
			notifyHandler.post(new ConductNotifyTask(this));
		}
	}

	ConductResultHandler(GeneralSearchFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.notifyHandler = handler;
	}

	final Handler notifyHandler;	
	final GeneralSearchFragment fragment;
}

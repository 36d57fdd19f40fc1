/*
 * Turns a list of WorkGuideItem results into exactly three rows of the fragment's work-guide
 * group. It then posts a WorkGuideNotifyTask through the stored Handler so the adapter refreshes
 * on that handler's thread; a null result leaves the rows untouched.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.os.Handler;

import java.util.List;

import cn.com.pelrara.publicinspect_taiyuan.workguide.WorkGuideItem;

final class WorkGuideResultHandler implements ResultCallback {

	@Override
	public void onResult(final Object result) {
		if (result != null) {			
			List workGuideItems = (List) result;					
			List workguideSearchItems = fragment.searchItems.get(GeneralSearchFragment.workguideIndex).items;
			workguideSearchItems.clear();			
			SearchItem item;
			WorkGuideItem workGuideItem;
			// At most three entries are copied, with the name as text and the id, turned into a
			// string, as type.
			for (int i = 0; i < 3 && i < workGuideItems.size(); i++) {
				item = new SearchItem();
				workGuideItem = (WorkGuideItem) workGuideItems.get(i);						
				item.setValue(workGuideItem);
				item.setText(workGuideItem.getName());
				item.setType(workGuideItem.getId() + "");
				workguideSearchItems.add(item);
			}
			// Pads with empty rows, e.g. two results give two real rows and one blank one, so the
			// group holds three rows.
			for (int i = workguideSearchItems.size(); i < 3; i++) {
				item = new SearchItem();
				item.setValue("");
				item.setText("");
				item.setType("");
				workguideSearchItems.add(item);
			}
			handler.post(new WorkGuideNotifyTask(this));
		}
	}		

	final Handler handler;
	final GeneralSearchFragment fragment;
	WorkGuideResultHandler(GeneralSearchFragment fragment, Handler handler) {
		super();
		this.fragment = fragment;
		this.handler = handler;
	}

}

/*
 * Loads one page of work processes for the activity's guideType sub-type off the UI thread, then
 * appends it to the activity's items on the UI thread. startId moves to the last process's id, so
 * the next request continues after it, and an empty list resets it to 0.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

final class WorkProcessListLoadListener implements TaskCallback {
	final WorkProcessListActivity activity;

	public final Object doInBackground() {
		List data = WorkGuideService.getWorkProcessList(activity.keyword, activity.startId, activity.guideType.getSubTypeId());
		return data;
	}

	public final void onPostExecute(Object result) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (result != null) {
			// Appended, so a new search needs items cleared first or old rows remain.
			activity.items.addAll((List) result);
			activity.adapter.setData(activity.items);
		}
		//取当前数据最后一项作为下次的startId;
		if (activity.items.size() > 0)
			activity.startId = ((WorkProcess) activity.items.get(activity.items.size() - 1)).getId();
		else
			activity.startId = 0;
		// Only a page that arrived triggers a redraw.
		if (result != null)
			activity.adapter.notifyDataSetChanged();
	}

	WorkProcessListLoadListener(WorkProcessListActivity a) {
		activity = a;
	}
}

/*
 * Runs one page load for ServerItemListActivity. doInBackground requests providers with the
 * activity's keyword, cursor and subtype sort key. onPostExecute appends the rows and moves the
 * cursor.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import java.util.List;

import cn.com.pelrara.publicinspect.TaskCallback;

final class ServerItemLoadCallback implements TaskCallback {
	final ServerItemListActivity activity;

	ServerItemLoadCallback(ServerItemListActivity a) {
		activity = a;
	}

	@Override
	public final Object doInBackground() {

		// ServerDataClient sends the sort key as subTypeID.
		List list = ServerDataClient.requestServerList(activity.keyword, activity.nextStartId,activity.serverType.getSortKey());

		return list;
	}

	@Override
	public final void onPostExecute(Object result) {

		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (result != null) {
			activity.items.addAll((List) result);
			activity.adapter.setData(activity.items);
		}
		// A null result, from a service error or an unparsable reply, leaves items as they were,
		// but the cursor is still recomputed. For example, a last item with id 57 makes the next
		// startID 57.
		if (activity.items.size() > 0) {
			activity.nextStartId = ((ServerItem) activity.items.get(activity.items.size() - 1)).getId();
		} else {
			activity.nextStartId = 0;
		}

		if (result != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}

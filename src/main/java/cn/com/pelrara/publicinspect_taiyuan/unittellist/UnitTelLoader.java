/*
 * Background callback for TelListActivity: doInBackground queries UnitTelDao with the activity's
 * current keyword and startId, and onPostExecute stops both list indicators, appends any result to
 * the shared units list and advances the paging cursor.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import cn.com.pelrara.publicinspect.TaskCallback;

import java.util.List;

final class UnitTelLoader implements TaskCallback {
	final TelListActivity activity;

	UnitTelLoader(final TelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object doInBackground() {
		final List tels = UnitTelDao.queryUnitTels(activity.keyword,
				activity.startId);
		return tels;
	}

	@Override
	public final void onPostExecute(final Object result) {
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (null != result) {
			activity.units.addAll((List) result);
			activity.adapter.setData(activity.units);
		}
		if (activity.units.size() > 0) {
			// The cursor becomes the last entry's id parsed as an int, e.g. last id "57" sends 57
			// as the next startID; an empty list resets it to 0.
			activity.startId = Integer.parseInt(((UnitTel) activity.units
					.get(activity.units.size() - 1)).getId());
		} else
			activity.startId = 0;
		// A null result leaves the list as it is and skips the redraw.
		if (null != result) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}

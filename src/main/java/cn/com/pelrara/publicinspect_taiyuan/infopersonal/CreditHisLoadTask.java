/*
 * Fetches page 1 of points history (10 rows) from CreditAddDao in the background. While the
 * activity's loadTask is live, it keeps a copy in historyList, posts CreditHisEmptyHint through
 * the handler and binds a CreditHisAdapter, with the DAO's total, to the list view.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;

import java.util.ArrayList;

final class CreditHisLoadTask extends AsyncTask {
	final CreditHisListActivity activity;

	CreditHisLoadTask(CreditHisListActivity activity) {
		super();
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		return activity.userCode == null ? null : CreditAddDao
				.queryCreditAdd(1, 10, activity.userCode);
	}

	protected final void onPostExecute(Object result) {
		ArrayList list = (ArrayList) result;
		if (activity.loadTask != null && !activity.loadTask.isCancelled()) {
			if (list != null && list.size() > 0) {
				// The clone is stored in historyList, the same field that CreditHisLoadAction
				// appends later pages to.
				activity.historyList = (ArrayList) list.clone();
			}
			activity.handler.post(new CreditHisEmptyHint(this));
			if (activity.historyList != null
					&& activity.historyList.size() > 0) {
				activity.adapter = new CreditHisAdapter(activity,
						activity.historyList);
				if (activity.listView != null) {
					// The total passed to the list view is the static CreditAddDao.totalCount, not
					// the size of the list just loaded.
					activity.listView.setTotalNum(CreditAddDao.totalCount);
					activity.listView.getListView().setAdapter(
							activity.adapter);
				}
			}
		}
	}

	protected final void onPreExecute() {
		if (activity.handler != null) {
			activity.handler.post(new CreditHisShowProgress(this));
		}
	}
}

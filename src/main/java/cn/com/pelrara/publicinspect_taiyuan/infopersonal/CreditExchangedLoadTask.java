/*
 * Loads the first page of exchange records off the main thread and hands them to
 * CreditExchangedListActivity. onPreExecute posts the progress runnable, and doInBackground asks
 * CreditDelDao for page 1 of 10 rows. onPostExecute keeps a copy, posts CreditExchangedEmptyHint
 * and binds a CreditExchangedAdapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import android.os.AsyncTask;

import java.util.ArrayList;

final class CreditExchangedLoadTask extends AsyncTask {
	final CreditExchangedListActivity activity;

	CreditExchangedLoadTask(CreditExchangedListActivity activity) {
		super();
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		// A null userCode skips the query and yields null, which onPostExecute then treats the
		// same as an empty page.
		return activity.userCode == null ? null : CreditDelDao
				.queryCreditDel(1, 10, activity.userCode);
	}

	protected final void onPostExecute(Object result) {
		ArrayList list = (ArrayList) result;
		// The check reads the activity's current loadTask field, not this instance, so the result
		// is dropped once that field is cleared or its task is cancelled.
		if (activity.loadTask != null && !activity.loadTask.isCancelled()) {
			if (list != null && list.size() > 0) {
				// Only a non-empty page replaces exchangedList, so a null or empty result leaves
				// any earlier list, and the adapter step below depends on that.
				activity.exchangedList = (ArrayList) list.clone();
			}
			activity.handler.post(new CreditExchangedEmptyHint(this));
			if (activity.exchangedList != null
					&& activity.exchangedList.size() > 0) {
				activity.adapter = new CreditExchangedAdapter(activity,
						activity.exchangedList);
				if (activity.listView != null) {
					activity.listView.setTotalNum(CreditDelDao.totalCount);
					activity.listView.getListView().setAdapter(
							activity.adapter);
				}
			}
		}
	}

	protected final void onPreExecute() {
		if (activity.handler != null) {
			activity.handler.post(new CreditExchangedShowProgress(this));
		}
	}
}

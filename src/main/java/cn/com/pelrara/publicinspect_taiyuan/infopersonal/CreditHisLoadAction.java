/*
 * Feeds later pages of points history to a paged list. loadAction turns a row offset into a
 * 1-based page number and queries CreditAddDao. dealLoadResult then appends the returned rows to
 * the activity's historyList and passes that list to the adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.infopersonal;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.widget.PagedLoader;

import java.util.ArrayList;

final class CreditHisLoadAction implements PagedLoader {
	final CreditHisListActivity activity;

	CreditHisLoadAction(CreditHisListActivity activity) {
		this.activity = activity;
	}

	public final Object loadAction(int start, int rows) {
		ArrayList result = null;
		try {
			// Page is (start + 1) / rows + 1 in integer division: start 10 with rows 10 gives 11 /
			// 10 = 1, plus 1, page 2, and start 0 gives page 1. A rows of 0 throws, and the catch
			// logs it and returns null.
			result = CreditAddDao.queryCreditAdd((start + 1) / rows + 1, rows,
					activity.userCode);
		} catch (Exception e) {
			AppLog.error(CreditHisListActivity.TAG, "[LoadAction]"
					+ e.getMessage(), e);
		}

		return result;
	}

	public final boolean dealLoadResult(Object result) {
		boolean r = false;
		if (result != null) {
			try {
				ArrayList data = (ArrayList) result;

				if (data.size() <= 0)
					return false;
				if (data != null) {
					for (int i = 0; i < data.size(); i++) {
						activity.historyList.add(data.get(i));
					}
				}
				activity.adapter.setExchangedData(activity.historyList);
			} catch (Exception e) {
				AppLog.error(CreditHisListActivity.TAG, "DealLoadResult", e);
			}
			// A non-empty result returns true even if appending or the adapter call threw, because
			// such an exception is only logged before r is set.
			r = true;
		}

		return r;
	}
}

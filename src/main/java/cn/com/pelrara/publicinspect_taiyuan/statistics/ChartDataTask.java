/*
 * Fetches the statistics for one chart index in the background and hands them to
 * StatisticsActivity on the UI thread. doInBackground records the index and queries CaseDao, or
 * returns null in test mode. onPostExecute then caches the list, stores the first item's keyword
 * as the description and draws the column and pie charts, or shows text tips on both charts of
 * that index when nothing came back.
 */
package cn.com.pelrara.publicinspect_taiyuan.statistics;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.home.PageState;
import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.util.List;

final class ChartDataTask extends AsyncTask {
	final StatisticsActivity activity;
	/**
	 * Set in doInBackground and read in onPostExecute, so each task instance serves exactly one
	 * index.
	 */
	private int chartIndex;

	ChartDataTask(StatisticsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The caller must pass an Integer[] whose first element is the index; loadAllCharts passes
		// 0 to 3.
		chartIndex = ((Integer[]) params)[0];
		if (AppConfig.isTestMode()) {
			return null;
		} else {
			CaseDao dao = new CaseDao();
			return dao.fetchStatistics(chartIndex);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List<PageState> _result = (List<PageState>) result;
		try {
			// A null result (test mode) and an empty list both take the tip branch.
			if (_result != null && _result.size()!=0) {
				PageState desc = ((PageState) _result.get(0));
				String description = desc.getKeyword();
				// The same list object is cached here and then padded in place by
				// showMonthlyChart.
				activity.dataByMonth.put(chartIndex + "", _result);
				activity.descriptions[chartIndex] = description;
				activity.showMonthlyChart(chartIndex, _result);
				activity.showPieChart(chartIndex, description);
			} else {
				// Tips go on the column chart at chartIndex and on its pie at chartIndex plus
				// chartCount.
				activity.charts[chartIndex].showTextTip();
				activity.charts[chartIndex + activity.chartCount]
						.showTextTip();
			}
		} catch (Exception e) {
			// Any failure while drawing is logged with its message, not rethrown.
			AppLog.error("ChartsDataAsyncTask", e.getMessage());
		}
	}
}

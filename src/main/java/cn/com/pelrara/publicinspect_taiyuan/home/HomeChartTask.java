package cn.com.pelrara.publicinspect_taiyuan.home;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect_taiyuan.mycase.CaseDao;

import java.util.List;

/**
 * Fetches the statistics of one chart page of the home in the background, then draws its column
 * chart on the UI thread, or its text tip when there is no data.
 */
final class HomeChartTask extends AsyncTask {
	final HomeFragment fragment;
	private int chartIndex;

	HomeChartTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		chartIndex = ((Integer[]) params)[0];
		return new CaseDao().fetchStatistics(chartIndex);
	}

	@Override
	protected final void onPostExecute(Object result) {
		fragment.showMonthlyChart(chartIndex, (List) result);
	}
}

/*
 * Runnable that StatisticsActivity posts to its handler so a chart whose data and type were just
 * set is shown on the main thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.statistics;

import cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts.FusionCharts;

final class ChartShowTask implements Runnable {
	final StatisticsActivity activity;
	private FusionCharts chart;

	public ChartShowTask(StatisticsActivity activity, FusionCharts charts) {
		this.activity = activity;
		this.chart = charts;
	}

	@Override
	public final void run() {
		chart.show();
	}
}

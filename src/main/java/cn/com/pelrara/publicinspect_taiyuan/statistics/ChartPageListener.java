/*
 * Keeps the statistics screen in step with the column-chart pager: on each page change it shows
 * that page's title, moves the dot indicator and jumps the pie pager to the same page.
 */
package cn.com.pelrara.publicinspect_taiyuan.statistics;

import cn.com.pelrara.publicinspect_taiyuan.widget.HintImage;
import cn.com.pelrara.publicinspect_taiyuan.widget.IndexSelectListener;

final class ChartPageListener implements IndexSelectListener {
	final StatisticsActivity activity;
	final HintImage hintImage;
	ChartPageListener(StatisticsActivity activity,HintImage hintImage){
		this.activity = activity;
		this.hintImage = hintImage;
	}

	@Override
	public final void onPageSelected(int page) {
		activity.titleText.setText(activity.titles[page]);
		hintImage.setSelection(page);
		activity.pieChartPager.jumpToPage(page);
	}
}

/*
 * Holds the layout and title views of one survey-result row, together with a reference to the
 * owning TotalSurVeyListAdapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.survey;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调查结果列表的一行
 */
final class StatItemHolder {
	final TotalSurVeyListAdapter adapter;
	LinearLayout contentLayout;
	TextView titleView;

	StatItemHolder(TotalSurVeyListAdapter adapter) {
		this.adapter = adapter;
	}
}

/*
 * Holds a row view and its text view for a DataAdapter row, tied to that adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.view.View;
import android.widget.TextView;

final class DataViewHolder {

	final DataAdapter adapter;

	View itemView;
	TextView textView;

	DataViewHolder(DataAdapter adapter) {
		this.adapter = adapter;
	}

}

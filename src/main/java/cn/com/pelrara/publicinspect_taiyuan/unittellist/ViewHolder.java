/*
 * Caches one list row's name, address and telephone text views so UnitListAdapter skips repeated
 * lookups.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import android.widget.TextView;

final class ViewHolder {
	TextView nameView;
	TextView addressView;
	TextView telView;
	final UnitListAdapter adapter;

	ViewHolder(final UnitListAdapter adapter) {
		this.adapter = adapter;
	}
}

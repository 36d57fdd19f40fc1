/*
 * Caches one guide type row's three text views for the type list adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import android.widget.TextView;

final class WorkGuideTypeViewHolder {
	TextView nameText;
	TextView addressText;
	TextView telText;
	final WorkGuideTypeListAdapter adapter;

	WorkGuideTypeViewHolder(WorkGuideTypeListAdapter a) {
		adapter = a;
	}
}

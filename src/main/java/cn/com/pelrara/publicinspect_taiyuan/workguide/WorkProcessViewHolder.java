/*
 * Caches one process row's three text views for the process list adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import android.widget.TextView;

final class WorkProcessViewHolder {
	TextView nameText;
	TextView addressText;
	TextView telText;
	final WorkProcessListAdapter adapter;

	WorkProcessViewHolder(WorkProcessListAdapter a) {
		adapter = a;
	}
}

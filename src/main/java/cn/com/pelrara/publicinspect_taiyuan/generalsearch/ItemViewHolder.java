/*
 * Holds the title TextView for one row of a SearchItemsAdapter, along with a reference back to
 * that adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.TextView;

final class ItemViewHolder {

	TextView titleView;

	ItemViewHolder(GeneralSearchFragment.SearchItemsAdapter searchitemsadapter) {
		super();
		adapter = searchitemsadapter;
	}

	final GeneralSearchFragment.SearchItemsAdapter adapter;
}

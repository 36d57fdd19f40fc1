/*
 * Caches the count, title and time views of one row, tied to its HomePRListAdapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.TextView;

final class PRListViewHolder {
    TextView countView;
    TextView titleView;
    TextView timeView;
    final HomePRListAdapter adapter;

    PRListViewHolder(HomePRListAdapter homePRListAdapter) {
        this.adapter = homePRListAdapter;
    }
}

/*
 * Caches the count and title views of one row for a HomeTopListAdapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.TextView;

final class TopListViewHolder {
    final HomeTopListAdapter adapter;
    TextView countView;
    TextView titleView;

    TopListViewHolder(HomeTopListAdapter homeTopListAdapter) {
        this.adapter = homeTopListAdapter;
    }
}

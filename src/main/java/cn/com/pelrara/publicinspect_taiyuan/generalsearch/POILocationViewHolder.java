/*
 * Caches the name and address views of one POI row for POILocationAdapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.TextView;

final class POILocationViewHolder {

    POILocationViewHolder(POILocationAdapter adapter) {
        this.adapter = adapter;
    }

    final POILocationAdapter adapter;
    TextView name;
    TextView address;
}

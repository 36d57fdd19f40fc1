/*
 * Caches one row's title and icon views for SwitchActivity's item adaptor; only the adaptor link
 * is set on construction.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.ImageView;
import android.widget.TextView;

final class MyItemViewHolder {

    MyItemViewHolder(SwitchActivity.MyItemListAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    final SwitchActivity.MyItemListAdaptor adaptor;
    TextView title;
    ImageView icon;
}

/*
 * Caches one item view's icon, title and label widgets so an adapter can reuse them.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView labelView;
}

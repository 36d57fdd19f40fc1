/*
 * Holds the views of one nearby-case row so the adaptor can reuse them: text fields, images, a
 * media layout and a grid. Only the adaptor link is set on construction, and the other fields
 * start null.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.widget.XGridView;

/**
 *视图holder
 *
 */
final class NearbyCaseViewHolder {
    TextView title;
    TextView address;
    TextView time;
    ImageView image;
    ImageView icon;
    ImageView avatar;
    TextView status;
    TextView count;
    final NearbyCaseAdaptor adaptor;
    LinearLayout mediaLayout;
    XGridView gridView;
    NearbyCaseViewHolder(NearbyCaseAdaptor adaptor){
        this.adaptor=adaptor;
    }
}

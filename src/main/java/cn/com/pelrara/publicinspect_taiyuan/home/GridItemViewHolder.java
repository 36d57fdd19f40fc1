/*
 * Holds one grid cell's image and title views for reuse.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridItemViewHolder {
    public ImageView imageView;

    public TextView titleView;
}

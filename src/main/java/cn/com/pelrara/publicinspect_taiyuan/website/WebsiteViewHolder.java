/*
 * Caches one row's label view together with the adapter that created it.
 */
package cn.com.pelrara.publicinspect_taiyuan.website;

import android.widget.TextView;

final class WebsiteViewHolder
{
    TextView label;
    final WebsiteListAdapter adapter;

    WebsiteViewHolder(WebsiteListAdapter adapter)
    {
        this.adapter = adapter;
    }
}

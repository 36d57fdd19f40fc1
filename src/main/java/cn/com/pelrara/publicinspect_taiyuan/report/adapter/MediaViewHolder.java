/*
 * Holds the image view for a MediaAdapter item, tied to that adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.widget.ImageView;

public final class MediaViewHolder {

	final MediaAdapter adapter;

	ImageView imageView;

	public MediaViewHolder(MediaAdapter adapter) {
		this.adapter = adapter;
	}

}

/*
 * Holds the image view for an ImageAdapter item, tied to that adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.widget.ImageView;

public final class ImageViewHolder {

	final ImageAdapter adapter;

	ImageView imageView;

	public ImageViewHolder(ImageAdapter adapter) {
		this.adapter = adapter;
	}

}

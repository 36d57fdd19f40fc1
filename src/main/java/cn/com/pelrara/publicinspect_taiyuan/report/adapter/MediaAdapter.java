/*
 * Grid adapter over a report's images, sounds and videos as one sequence. The lists are read from
 * the report on every call, so the adapter follows list changes without being rebuilt. Cells are
 * 120-pixel ImageViews created in code. An item of type 100 shows the given resource. Images show
 * a downsampled thumbnail from their key path, or that resource as a fallback. Sounds and videos
 * show platform icons.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

import java.io.File;

/**
 * 案件多媒体网格：先图片，再声音，最后视频。图片显示缩略图，声音、视频显示图标，类型 100 的项显示给定的图片。
 */
public class MediaAdapter extends BaseAdapter {

	final Context context;
	final ReportData report;
	final int resId;
	/**
	 * -1 means no cell is selected; setSelectedPosition does not refresh the grid.
	 */
	int selectedPosition = -1;

	public MediaAdapter(Context context, ReportData report, int resId) {
		this.context = context;
		this.report = report;
		this.resId = resId;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return report.getImages().size() + report.getSounds().size() + report.getVideos().size();
	}

	@Override
	public Object getItem(int position) {
		// Worked example: with 2 images and 1 sound, position 2 is the sound and position 3 is
		// videos index 0.
		int images = report.getImages().size();
		int sounds = report.getSounds().size();
		if (position < images) {
			return report.getImages().get(position);
		} else if (position < images + sounds) {
			return report.getSounds().get(position - images);
		}
		return report.getVideos().get(position - images - sounds);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder holder;
		if (convertView == null) {
			holder = new MediaViewHolder(this);
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
			convertView = holder.imageView;
			convertView.setTag(holder);
		} else {
			holder = (MediaViewHolder) convertView.getTag();
		}
		holder.imageView.setBackgroundColor(position == selectedPosition ? Color.rgb(0x33, 0x99, 0xFF) : Color.TRANSPARENT);
		MultimediaItem item = (MultimediaItem) getItem(position);
		// Type 100 is checked first, so such an item shows resId even when it sits in the image
		// range.
		if (item.getType() == 100) {
			holder.imageView.setImageResource(resId);
		} else if (position < report.getImages().size()) {
			// Decoded from disk on the calling thread at every bind, with no cache.
			Bitmap thumb = loadThumb(item.getKey());
			if (thumb != null) {
				holder.imageView.setImageBitmap(thumb);
			} else {
				holder.imageView.setImageResource(resId);
			}
		} else if (position < report.getImages().size() + report.getSounds().size()) {
			holder.imageView.setImageResource(android.R.drawable.ic_btn_speak_now);
		} else {
			holder.imageView.setImageResource(android.R.drawable.ic_media_play);
		}
		return convertView;
	}

	/** 按 120 像素左右缩小读取，文件不存在或不是图片时为 null */
	static Bitmap loadThumb(String path) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sides stay at least 120. For 1000x800: 1 becomes 2,
		// 2 becomes 4, and the loop stops at 4 because 800/8=100 is below 120, giving 250x200. A
		// non-image leaves outWidth at -1, so the loop is skipped and the decode returns null.
		while (options.outWidth / (sample * 2) >= 120 && options.outHeight / (sample * 2) >= 120) {
			sample *= 2;
		}
		// A fresh Options object clears inJustDecodeBounds, so this second decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}

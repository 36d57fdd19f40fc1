/*
 * Grid adapter with one cell per media item of a report, indexed as one sequence: photos first,
 * then sounds, then videos. Photos are loaded through ImageLoader with the loading resource as
 * placeholder, while sounds and videos get fixed icons. The cell at the selected position gets the
 * clicked shadow background.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.ReportData;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

import java.util.List;

/**
 * Thumbnails of a case's media: photos first, then sounds, then videos. A photo is shown from its
 * local file (key), downloaded there from its path when missing.
 */
public class ImageAdapter extends BaseAdapter
{
	private Context context;
	private List photos;
	private List sounds;
	private List videos;
	private int loadingRes;
	/**
	 * -1 means no cell is selected. setSelectPos does not refresh the grid, so the caller has to
	 * call notifyDataSetChanged for it to show.
	 */
	private int selectedPos = -1;

	public ImageAdapter(Context context, ReportData report, int loadingRes)
	{
		this.context = context;
		this.photos = report.getPhotoList();
		this.sounds = report.getSoundList();
		this.videos = report.getVideoList();
		this.loadingRes = loadingRes;
	}

	public void setSelectPos(int selectPos)
	{
		this.selectedPos = selectPos;
	}

	@Override
	public int getCount()
	{
		return photos.size() + sounds.size() + videos.size();
	}

	@Override
	public Object getItem(int position)
	{
		if (position < photos.size())
			return photos.get(position);
		// Worked example: with 3 photos and 2 sounds, position 4 maps to sounds index 1 and
		// position 6 to videos index 1.
		if (position < photos.size() + sounds.size())
			return sounds.get(position - photos.size());
		return videos.get(position - photos.size() - sounds.size());
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.report_img_item, null);
			holder = new ImageViewHolder(this);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageViewHolder) convertView.getTag();
		}
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Reset on every bind, so each cell is 120 by 120 pixels whatever the inflated layout
		// specifies.
		convertView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
		if (selectedPos == position)
			holder.imageView.setBackgroundResource(R.drawable.picture_back_shadow_rb_clicked);
		else
			holder.imageView.setBackgroundResource(R.drawable.picture_back_shadow_rb);
		// Uses the same ranges as getItem, so a cell's icon always matches the kind of item at
		// that position.
		if (position < photos.size())
		{
			MultimediaItem item = (MultimediaItem) photos.get(position);
			// Passes the photo's remote path and its local key, with the loading resource for both
			// the placeholder and the last argument.
			ImageLoader.getInstance().display(holder.imageView, loadingRes, item.getPath(), item.getKey(), loadingRes);
		}
		else if (position < photos.size() + sounds.size())
		{
			holder.imageView.setImageResource(R.drawable.voice_default);
		}
		else
		{
			holder.imageView.setImageResource(R.drawable.video);
		}
		return convertView;
	}
}

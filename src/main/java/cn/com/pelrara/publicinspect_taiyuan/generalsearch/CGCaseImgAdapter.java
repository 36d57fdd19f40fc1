/*
 * Supplies thumbnail cells for a case's media to a grid or list. Positions run through photos
 * first, then voices, then videos. The voice and video lists start empty, so only the case's
 * photos fill them at first. Photos load their thumbnails asynchronously, while voices and videos
 * show fixed icons. One position can be marked selected to get a highlighted background.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.AsyncImageLoader;
import cn.com.pelrara.publicinspect.CaseInfo;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

import java.util.ArrayList;
import java.util.List;

public class CGCaseImgAdapter extends BaseAdapter
{

	private Context context = null;

	private CaseInfo caseData = null;
	private int thumbSize = 0;
	private List<MultimediaItem> photos = null;

	private ArrayList<MultimediaItem> voices = null;

	private ArrayList<MultimediaItem> videos = null;
	
	/**
	 * -1 means no cell is selected, because no position can equal it.
	 */
	private int selectedPos = -1;

	public CGCaseImgAdapter(Context context, CaseInfo caseData, int thumbSize)
	{
		this.context = context;
		this.caseData = caseData;
		this.thumbSize = thumbSize;
		this.photos = caseData.getMediaList();
		this.voices = new ArrayList<MultimediaItem>();
		this.videos = new ArrayList<MultimediaItem>();
	}

	@Override
	public int getCount()
	{
		// Item count is the sum of the three groups, in order.
		int count = photos.size() + voices.size() + videos.size();
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		Object result = null;
		if (position < photos.size())
		{
			result = photos.get(position);
		}
		else if (position < (photos.size() + voices.size()))
		{
			result = voices.get(position - photos.size());
		}
		else if (position < this.getCount())
		{
			result = videos.get(position - photos.size() - videos.size());
		}
		return result;
	}
	
	/**
	 * The new highlight shows only when getView runs again; this method does not refresh the view
	 * itself.
	 */
	public void setSelectPos(int selectPos)
	{
		this.selectedPos = selectPos;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are indexes within each group, so they repeat across groups. With 3 photos and 2
		// voices, position 4 is voice 1 and gets id 1, the same as photo 1.
		long result = 0;
		if (position < photos.size())
		{
			result = position;
		}
		else if (position < (photos.size() + voices.size()))
		{
			result = position - photos.size();
		}
		else if (position < this.getCount())
		{
			result = position - photos.size() - voices.size();
		}
		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Reuses a recycled cell and its cached ImageView, so findViewById runs only when a cell
		// is first inflated.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.report_img_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Every cell is forced to 120x120 pixels, whatever its content.
		convertView.setLayoutParams(new AbsListView.LayoutParams(120, 120));
		// Both branches set a background, so a recycled cell never keeps a stale highlight.
		if (selectedPos == position)
		{
			holder.imageView.setBackgroundResource(R.drawable.picture_back_shadow_rb_clicked);
		}
		else
		{
			holder.imageView.setBackgroundResource(R.drawable.picture_back_shadow_rb);
		}
		

		if (position < photos.size())
		{
			// The thumbnail is cached under the photo's key plus ".thumb", which keeps it separate
			// from the full-size image.
			AsyncImageLoader.getInstance().loadImage(holder.imageView, this.thumbSize, photos.get(position).getPath(),photos.get(position).getKey()+".thumb");
		}
		else if (position < (photos.size() + voices.size()))
		{
			holder.imageView.setImageResource(R.drawable.voice_default);
		}
		else if (position < this.getCount())
		{
			holder.imageView.setImageResource(R.drawable.video);
		}
		return convertView;
	}

	class ViewHolder
	{
		ImageView imageView;
	}
}

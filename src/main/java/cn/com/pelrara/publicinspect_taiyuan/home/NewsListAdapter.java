/*
 * Adapts a private copy of a HomeNewsItem list to rows showing a title, a shortened summary, the
 * item's age, an optional thumbnail and a pinned marker. setListData replaces the copy, and
 * getView inflates a new row for each position and tags it with the news id. The listener passed
 * to setOnClickListener is attached to each row, so the host can resolve the tapped item from that
 * tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ImageLoader;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter
{
	private static String logTag = "[NewsListAdapter]";
	private Context context;
	private ArrayList items = new ArrayList();
	private View.OnClickListener itemClickListener;

	public NewsListAdapter(Context context, ArrayList listData)
	{
		this.context = context;
		if (listData != null)
		{
			// ArrayList.clone is shallow: later adds or removals on the caller's list do not reach
			// the adapter, but the items themselves are shared.
			items = (ArrayList) listData.clone();
		}
	}

	public void setListData(ArrayList listData)
	{
		// A null argument leaves the adapter empty.
		items.clear();

		if (listData != null)
		{
			items = (ArrayList) listData.clone();
		}
	}

	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		this.itemClickListener = onClickListener;
	}

	public int getCount()
	{
		return items.size();
	}

	public HomeNewsItem getItem(int position)
	{
		return (HomeNewsItem) items.get(position);

	}

	public long getItemId(int position)
	{
		// Positions past the end yield 0 instead of throwing.
		return items.size() <= position ? 0 : ((HomeNewsItem) items.get(position))
				.getNewsId();

	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// 定义RelativeLayout对象
		RelativeLayout msgInfoLinearLayout;
		msgInfoLinearLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.news_list_item, null);

		ImageView imageView = (ImageView) msgInfoLinearLayout
				.findViewById(R.id.info_news_list_imageview);
		TextView titleView = (TextView) msgInfoLinearLayout
				.findViewById(R.id.info_news_list_title);
		TextView contentSumView = (TextView) msgInfoLinearLayout
				.findViewById(R.id.info_news_list_content);
		TextView timeView = (TextView) msgInfoLinearLayout.findViewById(R.id.info_news_list_time);
		ImageView topView = (ImageView) msgInfoLinearLayout.findViewById(R.id.info_news_list_item_top);

		HomeNewsItem item = (HomeNewsItem) items.get(position);
		// 子项字数计算
		int workCount = (int) ((PublicInspectApp.pxToDp(PublicInspectApp.getScreenWidth())
				- PublicInspectApp.pxToDp(imageView.getLayoutParams().width) - 16 - 6) * 1.3) / 13;

		if (item != null)
		{
			titleView.setText(item.getTitle());
			String workContent = item.getSummary().trim();
			workContent = workContent.replaceAll("\n", "");
			
			// Summaries longer than 60 characters are cut to workCount characters, those of 11 to
			// 60 characters to 10, and shorter ones are shown whole.
			if (workContent.length() > 60)
			{
				contentSumView.setText(workContent.substring(0,workCount));
			}
			else if (workContent.length() > 10)
			{
				contentSumView.setText(workContent.substring(0,10));
			}
			else if(workContent.length() <= 10)
			{
				contentSumView.setText(workContent.substring(0,workContent.length()));
			}
			// 最上面显示
			if (item.getStatus() == 0)
			{
				topView.setVisibility(View.GONE);
			}
			else
			{
				topView.setVisibility(View.VISIBLE);
			}
			// 城事回音壁不显示顶置图片
			if (item.getCategory() == 6)
			{
				topView.setVisibility(View.GONE);

				// 城事回音壁不显示图片
				imageView.setVisibility(View.GONE);
			}
			timeView.setText(HomeNewsDao.describeTimeAgo(item.getDate()));
			// The thumbnail is fetched and cached under the image name with a ".thumb" suffix.
			if ("".equals(item.getImageName()))
			{
				imageView.setImageResource(R.drawable.pic_no_mini);
				// 无图时不显示
				imageView.setVisibility(View.GONE);
			}
			else
			{
				ImageLoader.getInstance().loadImage(imageView, R.drawable.pic_loading_mini,
						HomeNewsDao.getMediaUrl(item.getImageName() + ".thumb"), StoragePaths.CACHE_VIEWSIMAGE.toString()
								+ item.getImageName() + ".thumb",
						R.drawable.pic_load_fail_mini);
			}
			// The Integer tag is how NewsListActivity.onClick finds the tapped item.
			msgInfoLinearLayout.setTag(Integer.valueOf(item.getNewsId()));
			if (itemClickListener != null)
				msgInfoLinearLayout.setOnClickListener(itemClickListener);
		}
		return msgInfoLinearLayout;
	}
}

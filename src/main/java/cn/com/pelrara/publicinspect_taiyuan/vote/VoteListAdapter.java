/*
 * Builds SingleVoteWidget's result rows from VoteResultItem objects, each showing the answer name
 * and its vote count. getVoteCount gives the total across all answers. The bar layout is only
 * looked up here, never sized.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

/**
 * Rows of SingleVoteWidget: answer name, vote count and a bar that BarAnimator grows.
 */
public class VoteListAdapter extends BaseAdapter
{
	final SingleVoteWidget widget;
	final List items;

	VoteListAdapter(SingleVoteWidget widget, List items)
	{
		this.widget = widget;
		this.items = items;
	}

	/** The votes of all answers together. */
	public int getVoteCount()
	{
		// Sums on every call. An empty list gives 0, and counts 2, 5 and 3 give 10.
		int total = 0;
		for (int i = 0; i < items.size(); i++)
		{
			total += ((VoteResultItem)items.get(i)).getVoteCount();
		}
		return total;
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		// The position serves as the id, since items carry none.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		SingleVoteHolder holder;
		if (convertView == null)
		{
			// Inflates with the widget's context. SingleVoteWidget passes a null convertView, so
			// each of its rows is new.
			convertView = LayoutInflater.from(widget.getContext()).inflate(R.layout.vote_result_item, null);
			holder = new SingleVoteHolder(widget);
			holder.iconView = (ImageView)convertView.findViewById(R.id.vote_result_icon);
			holder.nameView = (TextView)convertView.findViewById(R.id.vote_result_name);
			holder.slipLayout = (LinearLayout)convertView.findViewById(R.id.vote_result_slip);
			holder.barLayout = (LinearLayout)convertView.findViewById(R.id.vote_result_bar);
			holder.countView = (TextView)convertView.findViewById(R.id.vote_result_count);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SingleVoteHolder)convertView.getTag();
		}
		// Items must be VoteResultItem objects, or this cast fails.
		VoteResultItem item = (VoteResultItem)items.get(position);
		holder.nameView.setText(item.getName());
		holder.countView.setText(String.valueOf(item.getVoteCount()));
		return convertView;
	}
}

/*
 * Binds single-choice items to rows with a radio image. In edit mode, the button is shown with its
 * selected or unselected image, and a tap goes to SingleChoiceClickListener, which keeps one item
 * selected. Otherwise, each row shows its count, a percentage and a bar. As in MutiVoteAdaptor,
 * the total is cached and so is the first positive measured bar width, which is also shared
 * through VoteAdaptor.defaultBarWidth.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.survey.SurveyItem;

import java.text.DecimalFormat;
import java.util.List;

public class SingleChoiceAdapter extends BaseVoteAdaptor
{
	private Context context;
	/**
	 * Package-private so SingleChoiceClickListener can walk every item when it clears the other
	 * selections.
	 */
	List boList;
	
	public List getmSurveyItemBOs()
	{
		return boList;
	}

	public void setmSurveyItemBOs(List boList)
	{
		this.boList = boList;
	}

	public void setmContext(Context context)
	{
		this.context = context;
	}

	public SingleChoiceAdapter(Context context, List boList)
	{
		this.context = context;
		this.boList = boList;
	}

	public int getCount()
	{
		return this.boList.size();
	}

	public SurveyItem getItem(int position)
	{
		return (SurveyItem)this.boList.get(position);
	}

	public long getItemId(int position)
	{
		return this.getItem(position).getId();
	}
	/**
	 * 防止重复计算getTotalVotes
	 */
	private int totalVotes = 0;
	/**
	 * 防止重复获取参考宽度
	 */
	private int cachedBarWidth = -1;
	
	/**
	 * The sum of voteCount plus selected over all items is computed once while it is zero. For
	 * example, counts 4, 0 and 1 with the first selected give 5+0+1=6. A zero sum is replaced by 1
	 * and kept, so the percentage and width divisions never divide by zero.
	 */
	private int getTotalVotes()
	{
	  if(totalVotes==0){
		  for (SurveyItem item : (List<SurveyItem>)boList) 
				  totalVotes += item.getVoteCount()+item.getSelected();
	  }
	  if (totalVotes==0) totalVotes=1;
	  return totalVotes; 
	}
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SingleChoiceHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.vote_single_item, null);
			holder = new SingleChoiceHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.vote_single_item_name);
			holder.voteButton = (ImageView)convertView.findViewById(R.id.vote_single_item_votebtn);
			holder.countView = (TextView)convertView.findViewById(R.id.vote_single_item_count);
			holder.slipView = convertView.findViewById(R.id.vote_single_item_slip);
			holder.numView = (TextView)convertView.findViewById(R.id.vote_single_item_num);
			holder.slipBgView = convertView.findViewById(R.id.vote_single_item_slip_bg);
			holder.layoutView = convertView.findViewById(R.id.vote_single_item_layout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SingleChoiceHolder)convertView.getTag();
		}

		SurveyItem item = this.getItem(position);
		holder.nameView.setText(item.getTitle());
		if (this.editable)
		{
			holder.voteButton.setVisibility(View.VISIBLE);
			holder.voteButton.setClickable(true);
			// The radio image is chosen only in edit mode, since the button is hidden in result
			// mode.
			if (item.getSelected() == 1)
			{
				holder.voteButton.setImageResource(R.drawable.radiobtn_selected_yes);
			}
			else
			{
				holder.voteButton.setImageResource(R.drawable.radiobtn_selected_no);
			}

			// A new listener per bind captures this row's current position in the recycled view.
			holder.voteButton.setOnClickListener(new SingleChoiceClickListener(this, position));
			holder.countView.setVisibility(View.GONE);
			holder.layoutView.setVisibility(View.GONE);
		}
		else
		{
			holder.voteButton.setVisibility(View.GONE);
			holder.countView.setVisibility(View.VISIBLE);
			holder.layoutView.setVisibility(View.VISIBLE);
			// The count includes this user's own selection.
			int count=item.getVoteCount()+item.getSelected();
			holder.numView.setText(count+"");
			// For example, with count 2 of total 6, "#.#%" formats 0.333… as 33.3%.
			holder.countView.setText( new DecimalFormat("#.#%").format((0.0+count)/getTotalVotes()) + "");
			holder.slipBgView.setVisibility(View.VISIBLE);
			// getMeasuredWidth can be 0 before the row has been measured. The read repeats on each
			// bind until a positive width is cached.
			if(cachedBarWidth<=0)
				cachedBarWidth=holder.slipBgView.getMeasuredWidth();
			int barW;
			// Before a measurement the shared default is used. After one, the measured width is
			// used and is also written back to the shared default.
			if (cachedBarWidth<=0) barW=VoteAdaptor.defaultBarWidth;else{ barW=cachedBarWidth;VoteAdaptor.defaultBarWidth=cachedBarWidth;}
			// For example, barW 240 with count 2 of total 6 gives a width of 80. A height of -1
			// fills the parent.
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					(int)(1.0 * barW * count / getTotalVotes()), 
					-1);
			holder.slipView.setLayoutParams(params);
		}

		return convertView;
	}
}

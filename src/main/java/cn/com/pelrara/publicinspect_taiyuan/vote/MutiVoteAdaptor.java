/*
 * Binds multiple-choice items to rows with a checkbox image. The editable flag decides the mode.
 * In edit mode, tapping the button toggles that item through MultiVoteClickListener. Otherwise,
 * each row shows its count, a percentage and a bar scaled against the total across all items. The
 * total and the measured bar width are cached in fields, so later binds reuse them. A measured
 * width is also copied into VoteAdaptor.defaultBarWidth for other adapters.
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

public class MutiVoteAdaptor extends BaseVoteAdaptor
{
	private Context context = null;
	private List    boList;

	
	public List getBoList()
	{
		return boList;
	}

	public void setBoList(List boList)
	{
		this.boList = boList;
	}

	public MutiVoteAdaptor(Context context, List boList)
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
	 * Sums voteCount plus selected over all items, so the user's own pick counts as one vote. For
	 * example, counts 3 and 5 with the second selected give 3+6=9. The sum is cached once it is
	 * non-zero. A zero sum becomes 1 and stays cached as 1, which avoids division by zero.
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
		MultiVoteHolder holder;
		SurveyItem item;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.vote_single_item, null);
			holder = new MultiVoteHolder(this);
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
			holder = (MultiVoteHolder)convertView.getTag();
		}

		item = this.getItem(position);
		holder.nameView.setText(item.getTitle());
		if (item.getSelected() == 1)
		{
			holder.voteButton.setImageResource(R.drawable.checkbox_selected_yes);
		}
		else
		{
			holder.voteButton.setImageResource(R.drawable.checkbox_selected_no);
		}

		if (this.editable)
		{
			holder.voteButton.setVisibility(View.VISIBLE);
			holder.voteButton.setClickable(true);
			// A fresh listener is made on each bind, so it carries the position this recycled row
			// shows now.
			holder.voteButton.setOnClickListener(new MultiVoteClickListener(this, position));
			holder.countView.setVisibility(View.GONE);
			holder.layoutView.setVisibility(View.GONE);
		}
		else
		{
			holder.voteButton.setVisibility(View.GONE);
			holder.countView.setVisibility(View.VISIBLE);
			holder.layoutView.setVisibility(View.VISIBLE);
			// The displayed count adds this user's selection to the stored votes, matching
			// getTotalVotes.
			int count=item.getVoteCount()+item.getSelected();
			holder.numView.setText(count+"");
			// With count 6 of total 9, "#.#%" formats 0.666… as 66.7%.
			holder.countView.setText( new DecimalFormat("#.#%").format((0.0+count)/getTotalVotes()) + "");
			holder.slipBgView.setVisibility(View.VISIBLE);
			// The measured width can be 0 before layout. It is read again on each bind until a
			// positive value is cached.
			if(cachedBarWidth<=0)
				cachedBarWidth=holder.slipBgView.getMeasuredWidth();
			int barW;
			// With no measured width, the shared default is used. Once measured, that width also
			// replaces the shared default.
			if (cachedBarWidth<=0) barW=VoteAdaptor.defaultBarWidth;else{ barW=cachedBarWidth;VoteAdaptor.defaultBarWidth=cachedBarWidth;}
			// Width is barW scaled by the item's share, for example 300*6/9=200. A height of -1 is
			// MATCH_PARENT.
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					(int)(1.0 * barW * count / getTotalVotes())
					, -1);
			holder.slipView.setLayoutParams(params);
		}

		return convertView;
	}
}

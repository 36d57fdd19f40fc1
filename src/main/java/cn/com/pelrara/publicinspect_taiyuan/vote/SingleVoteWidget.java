package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a single-choice question: one row per answer, whose bar grows to its share of the votes.
 */
public class SingleVoteWidget extends LinearLayout
{
	int maxBarWidth;
	List barLayouts = new ArrayList();
	BaseAdapter listAdapter;

	public SingleVoteWidget(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public SingleVoteWidget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Shows the answers (VoteResultItem) and starts growing their bars up to maxBarWidth pixels for all votes.
	 */
	public void setItems(List items, int maxBarWidth)
	{
		this.maxBarWidth = maxBarWidth;
		removeAllViews();
		barLayouts.clear();
		VoteListAdapter adapter = new VoteListAdapter(this, items);
		listAdapter = adapter;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			View row = adapter.getView(i, null, this);
			barLayouts.add(row.findViewById(R.id.vote_result_bar));
			addView(row);
		}
		new Thread(new BarAnimator(adapter)).start();
	}
}

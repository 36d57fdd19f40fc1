/*
 * Animates the vote result bars on a background loop. The outer loop steps a width counter from 0
 * up to the widget's maxBarWidth, sleeping 100 ms between steps. At each step, every bar whose
 * share has not yet been reached is posted a new width, and the list adapter is refreshed.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.widget.LinearLayout;

final class BarAnimator implements Runnable
{
	final VoteListAdapter adapter;

	BarAnimator(VoteListAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void run()
	{
		for (int i = 0; i < this.adapter.widget.maxBarWidth; i++)
		{
			try
			{
				Thread.sleep(100L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			for (int j = 0; j < this.adapter.items.size(); j++)
			{
				if (j < this.adapter.widget.barLayouts.size())
				{
					LinearLayout barLayout = (LinearLayout)this.adapter.widget.barLayouts.get(j);
					VoteResultItem resultItem = (VoteResultItem)this.adapter.items.get(j);
					// A bar keeps growing while i is within its share of maxBarWidth. For example,
					// with maxBarWidth 200 and 3 of 12 votes, the limit is (int)(200*0.25)=50, so
					// that bar stops at width 50.
					if (i <= (int)(this.adapter.widget.maxBarWidth * (1.0D * resultItem.getVoteCount() / this.adapter.getVoteCount())))
					{
						final android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(i, -1);
						final LinearLayout bar = barLayout;
						// The layout change and the refresh are posted to the bar's view rather
						// than run on the thread running this sleeping loop.
						barLayout.post(new Runnable()
						{
							public void run()
							{
								bar.setLayoutParams(params);
								BarAnimator.this.adapter.widget.listAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
		}

	}
}

/*
 * Makes the tapped item the only selected one and redraws the list.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.view.View;

final class SingleChoiceClickListener implements View.OnClickListener
{
	final SingleChoiceAdapter adapter;
	final int                             position;

	SingleChoiceClickListener(SingleChoiceAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view)
	{
		// The tapped position is set to 1 and every other item to 0, so exactly one item stays
		// selected.
		for (int i = 0; i < this.adapter.boList.size(); i++)
		{
			if (i == this.position)
			{
				this.adapter.getItem(i).setSelected(1);
			}
			else
			{
				this.adapter.getItem(i).setSelected(0);
			}
		}

		this.adapter.notifyDataSetChanged();
	}
}

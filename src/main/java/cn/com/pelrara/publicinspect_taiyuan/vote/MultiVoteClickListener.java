/*
 * Toggles the selection of one multiple-choice item and redraws the list.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.view.View;

final class MultiVoteClickListener implements View.OnClickListener
{
	final MutiVoteAdaptor adapter;
	final int                         position;

	MultiVoteClickListener(MutiVoteAdaptor adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view)
	{
		final int curInt=this.adapter.getItem(this.position).getSelected();
		// A value of 1 becomes 0, and any other value becomes 1.
		this.adapter.getItem(this.position).setSelected(1==curInt?0:1);
		this.adapter.notifyDataSetChanged();
	}
}

/*
 * Row holder for the single-vote widget. It keeps the row's bar, slip, name, count and icon views
 * together with the owning widget.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SingleVoteHolder
{
	final SingleVoteWidget widget;
	LinearLayout barLayout;
	LinearLayout slipLayout;
	TextView     nameView;
	TextView     countView;
	ImageView    iconView;

	public SingleVoteHolder(SingleVoteWidget widget)
	{
		this.widget = widget;
	}
}

/*
 * Caches the views of one vote_single_item row for SingleChoiceAdapter, kept in the row's tag so
 * recycled rows skip the lookups.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 投票选项一行的控件
 */
final class SingleChoiceHolder {
	final SingleChoiceAdapter adapter;
	TextView nameView;
	TextView countView;
	TextView numView;
	ImageView voteButton;
	View slipView;
	View slipBgView;
	View layoutView;

	SingleChoiceHolder(SingleChoiceAdapter adapter) {
		this.adapter = adapter;
	}
}

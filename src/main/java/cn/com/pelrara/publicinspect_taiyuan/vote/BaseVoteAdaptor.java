/*
 * Shared base for the vote adapters, holding the editable flag that subclasses read when binding
 * rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.vote;

import android.widget.BaseAdapter;

/**
 * 单选/多选/填空 BaseAdapter
 * 
 */
public abstract class BaseVoteAdaptor extends BaseAdapter
{
	protected boolean editable = false;
	public void setEdit(boolean editable)
	{
		this.editable = editable;
	}
}

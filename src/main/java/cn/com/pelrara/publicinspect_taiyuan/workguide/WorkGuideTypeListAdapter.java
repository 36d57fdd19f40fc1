/*
 * Adapts a list of WorkGuideItem objects for a list view, reusing row views through a
 * WorkGuideTypeViewHolder stored as each view's tag. The list is held by reference, so the
 * activity that passed it can fill or clear it and then call notifyDataSetChanged. getCount needs
 * the list to be non-null, and the two shorter constructors leave it unset until setData is
 * called. Each row shows the main type name at type level 0 and the sub type name otherwise.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

public class WorkGuideTypeListAdapter extends BaseAdapter{
	private Context context;
	private List data;

	public WorkGuideTypeListAdapter() {
	}

	public WorkGuideTypeListAdapter(Context context) {
		this.context = context;
	}

	public WorkGuideTypeListAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public WorkGuideItem getItem(int p1) {
		return (WorkGuideItem) data.get(p1);
	}
	public void setData(List nodes) {
		data = nodes;
	}
	@Override
	public long getItemId(int p1) {
		// Every row reports id 0, so the id handed to click listeners does not tell entries apart.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup p3) {
		WorkGuideTypeViewHolder foot;
		if (v == null) {
			v = LayoutInflater.from(this.context).inflate(R.layout.workguide_type_list_item, null);
			foot = new WorkGuideTypeViewHolder(this);
			foot.nameText = (TextView) v.findViewById(R.id.name);
			foot.addressText = (TextView) v.findViewById(R.id.address);
			foot.telText = (TextView) v.findViewById(R.id.tel);
			v.setTag(foot);
		} else {
			foot = (WorkGuideTypeViewHolder) v.getTag();
		}
		WorkGuideItem item = this.getItem(position);
		if(item.getTypeLevel()==0)
			foot.nameText.setText(item.getMainTypeName());
		else
			foot.nameText.setText(item.getSubTypeName());
		return v;
	}
}

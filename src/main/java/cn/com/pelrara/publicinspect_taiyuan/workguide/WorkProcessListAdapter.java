/*
 * Adapts a list of WorkProcess objects for the process list, reusing row views through a
 * WorkProcessViewHolder kept as each view's tag and showing each process's name. The list is held
 * by reference and shared with the activity, so changes made there appear after
 * notifyDataSetChanged. getCount needs a non-null list, and the two shorter constructors leave it
 * unset until setData is called.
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

public class WorkProcessListAdapter extends BaseAdapter{
	private Context context;
	private List data;

	public WorkProcessListAdapter() {
	}

	public WorkProcessListAdapter(Context context) {
		this.context = context;
	}

	public WorkProcessListAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public WorkProcess getItem(int p1) {
		return (WorkProcess) data.get(p1);
	}
	public void setData(List nodes) {
		data = nodes;
	}
	@Override
	public long getItemId(int p1) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup p3) {
		WorkProcessViewHolder foot;
		if (v == null) {
			// Inflated without a parent; the holder is built once per new row view and found again
			// through the tag when the view is reused.
			v = LayoutInflater.from(this.context).inflate(R.layout.workguide_process_list_item, null);
			foot = new WorkProcessViewHolder(this);
			foot.nameText = (TextView) v.findViewById(R.id.name);
			foot.addressText = (TextView) v.findViewById(R.id.address);
			foot.telText = (TextView) v.findViewById(R.id.tel);
			v.setTag(foot);
		} else {
			foot = (WorkProcessViewHolder) v.getTag();
		}
		WorkProcess process = this.getItem(position);
		foot.nameText.setText(process.getName());
		return v;
	}
}

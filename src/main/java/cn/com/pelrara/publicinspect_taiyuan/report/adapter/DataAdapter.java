/*
 * List adapter over a list of labels. setMapData turns each map's "name" value into a string, and
 * setData takes the labels as given. checked stores one highlighted position and redraws. Rows are
 * plain TextViews built in code, with a light blue background for the checked row.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择列表：每行一个名称（setMapData 的 "name"，或 setData 的文字），选中的一行高亮。
 */
public class DataAdapter extends BaseAdapter {

	final Context context;
	List data = new ArrayList();
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	int checkedPosition = -1;

	public DataAdapter(Context context) {
		this.context = context;
	}

	public void setMapData(List<Map> items) {
		List names = new ArrayList();
		if (items != null) {
			for (Map item : items) {
				// String.valueOf turns a missing or null name into the text "null" instead of
				// skipping the item.
				names.add(String.valueOf(item.get("name")));
			}
		}
		// Neither setter calls notifyDataSetChanged, so new data appears after the next checked
		// call or another refresh.
		data = names;
	}

	public void setData(List<CharSequence> items) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		data = items == null ? new ArrayList() : items;
	}

	public void checked(int position) {
		checkedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataViewHolder holder;
		if (convertView == null) {
			holder = new DataViewHolder(this);
			holder.textView = new TextView(context);
			holder.textView.setPadding(24, 20, 24, 20);
			holder.textView.setTextColor(Color.BLACK);
			holder.itemView = holder.textView;
			convertView = holder.itemView;
			convertView.setTag(holder);
		} else {
			holder = (DataViewHolder) convertView.getTag();
		}
		holder.textView.setText((CharSequence) data.get(position));
		holder.itemView.setBackgroundColor(position == checkedPosition ? Color.rgb(0xCC, 0xE5, 0xFF) : Color.WHITE);
		return convertView;
	}
}

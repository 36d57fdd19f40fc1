/*
 * List adapter showing UnitTel entries from a list it references rather than copies, so items the
 * caller adds appear after notifyDataSetChanged. Each row shows the name, the address after a
 * fixed label, and the telephone. Row views are reused through a ViewHolder stored as the view's
 * tag.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

public class UnitListAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public UnitListAdapter() {
	}

	public UnitListAdapter(final Context context) {
		this.context = context;
	}

	public UnitListAdapter(final Context context, final List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Requires items to be set; the constructors without a list leave it null until setData.
		return items.size();
	}

	@Override
	public UnitTel getItem(final int arg0) {
		// Every element must be a UnitTel, or this cast throws.
		return (UnitTel) items.get(arg0);
	}

	public void setData(final List data) {
		items = data;
	}

	@Override
	public long getItemId(final int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ViewHolder holder;
		View view;
		// New rows are inflated and their text views looked up once; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.tel_list_item,
					null);
			holder = new ViewHolder(UnitListAdapter.this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.addressView = (TextView) view.findViewById(R.id.address);
			holder.telView = (TextView) view.findViewById(R.id.tel);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final UnitTel unit = getItem(position);
		holder.nameView.setText(unit.getName());
		holder.addressView.setText("地址：" + unit.getAddress());
		holder.telView.setText(unit.getTel());
		return view;
	}
}

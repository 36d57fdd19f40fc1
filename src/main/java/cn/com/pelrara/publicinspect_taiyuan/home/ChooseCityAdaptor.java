/*
 * Feeds the city chooser's ListView from the list handed to setMdata, which the activity calls
 * before setAdapter. A null list yields zero rows. Each row view is inflated once, its name
 * TextView kept in a CityViewHolder tag, and reused when the ListView recycles it.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

/**
 * Rows of the city chooser: section titles (pinned cities) in grey, cities in white.
 */
final class ChooseCityAdaptor extends BaseAdapter {
	final ChooseCityActivity activity;
	private List mdata;

	ChooseCityAdaptor(ChooseCityActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only stores the reference; it does not call notifyDataSetChanged.
	 */
	void setMdata(List data) {
		this.mdata = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before data exists.
		return mdata == null ? 0 : mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.choose_city_item, null);
			holder = new CityViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.choose_city_item_name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		City city = (City) mdata.get(position);
		holder.titleView.setText(city.getName());
		// The background is set on every call because a recycled view may come from the other kind
		// of row.
		convertView.setBackgroundColor(city.pinned ? 0xFFDDDDDD : 0xFFFFFFFF);
		return convertView;
	}
}

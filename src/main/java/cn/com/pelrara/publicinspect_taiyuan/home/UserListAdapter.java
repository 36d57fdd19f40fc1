/*
 * Adapts a list of UserInfo into ranked rows, each showing rank, masked name, masked phone and
 * score. Row views are inflated only when no recycled view is offered and are kept in a
 * UserListViewHolder stored as the view's tag. setmData swaps the list without notifying, so
 * notifyDataSetChanged must follow for the list view to redraw.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PhoneValidator;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

	protected Context context;
	private List dataList;

	public UserListAdapter(Context context, List dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public UserInfo getItem(int position) {
		return (UserInfo) dataList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int i, View convertView, ViewGroup parent) {

		UserListViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_locationlistview_item, null);

			holder = new UserListViewHolder(this);

			holder.nameView = (TextView) convertView.findViewById(R.id.choose_location_item_name);
			holder.scoreView = (TextView) convertView.findViewById(R.id.choose_location_item_address);

			convertView.setTag(holder);
		} else {
			holder = (UserListViewHolder) convertView.getTag();
		}
		UserInfo userloc = getItem(i);
		String name = "";
		// only the first character of the user name is shown
		if (null != userloc.userName && !userloc.userName.equals("")) {
			name = userloc.userName;
			// Names of three or more characters get two stars and shorter ones one, e.g. "ab"
			// shows as "a*".
			if (name.length() >= 3) {
				name = name.substring(0, 1) + "**";
			} else {
				name = name.substring(0, 1) + "*";
			}
		}

		// Rank is position plus one, so the list must already be sorted by rank.
		holder.nameView.setText("第" + (i + 1) + "名        " + name);

		String phone = userloc.cellPhone;
		Log.i("phone", phone == null ? "" : phone.trim());
		// Null or invalid numbers show an error text instead of the phone and score.
		if (phone == null || !PhoneValidator.isValid(phone.trim())) {
			holder.scoreView.setText("电话号码有误");
		} else {
			// Keeps the first three characters and those at positions 7 to 10, so "abcdefghijk"
			// shows as "abc****hijk".
			phone = userloc.cellPhone.substring(0, 3) + "****" + userloc.cellPhone.substring(7, 11);
			holder.scoreView.setText("手机号：" + phone + "    积分：" + userloc.getScore());
		}

		return convertView;
	}

	public List getmData() {
		return dataList;
	}

	public void setmData(List mData) {
		this.dataList = mData;

	}
}

/*
 * Adapts the shared list of ServerItem rows to server_item_list_item views. getView inflates a row
 * only when no recycled view is passed in, and stores the row's three TextViews in a
 * ServerItemViewHolder tag. On reuse it reads them back from the tag. It then fills a name line
 * and one combined line of contact details.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

public class ServerItemListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ServerItemListAdapter() {
		super();
	}

	public ServerItemListAdapter(Context con) {
		super();
		context = con;

	}

	public ServerItemListAdapter(Context con, List list) {
		super();
		context = con;
		items = list;

	}

	public int getCount() {
		// items must be set by the two-argument constructor or by setData before the list asks for
		// a count, because the other constructors leave it null.
		return items.size();
	}

	public ServerItem getItem(int pos) {
		// The cast assumes that every element is a ServerItem.
		return (ServerItem) items.get(pos);
	}

	public void setData(List list) {
		items = list;
	}

	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0L;
	}

	public View getView(int pos, View v, ViewGroup arg2) {
		ServerItemViewHolder holder;
		View vi = v;

		if (v == null) {
			vi = LayoutInflater.from(context).inflate(R.layout.server_item_list_item, null);
			holder = new ServerItemViewHolder(this);
			holder.titleText = ((TextView) vi.findViewById(R.id.name));
			holder.subText = ((TextView) vi.findViewById(R.id.address));
			holder.extraText = ((TextView) vi.findViewById(R.id.content));
			vi.setTag(holder);
		} else {

			holder = (ServerItemViewHolder) vi.getTag();
		}
		ServerItem item = getItem(pos);
		holder.titleText.setText("名称:"+item.getName());
		holder.subText.setText("地址:"+item.getName());
		// Each of the four parts falls back to 暂无 when its value is null or empty. For example,
		// contact "" and mobile "139" give 联系人:暂无    手机号:139, followed by the tel and info parts.
		String extraInfo = "";		
		extraInfo = extraInfo + "联系人:";
		if(item.getContact() != null && !"".equalsIgnoreCase(item.getContact()))
		extraInfo = extraInfo + item.getContact();
		else
			extraInfo = extraInfo + "暂无";
		extraInfo = extraInfo + "    手机号:";
		if(item.getMobile() != null && !"".equalsIgnoreCase(item.getMobile()))
			extraInfo = extraInfo + item.getMobile();
			else
				extraInfo = extraInfo + "暂无";
		extraInfo = extraInfo + "    电话:";
		if(item.getTel() != null && !"".equalsIgnoreCase(item.getTel()))
			extraInfo = extraInfo + item.getTel();
			else
				extraInfo = extraInfo + "暂无";
		extraInfo = extraInfo + "    服务信息:";
		if(item.getInfo() != null && !"".equalsIgnoreCase(item.getInfo()))
			extraInfo = extraInfo + item.getInfo();
			else
				extraInfo = extraInfo + "暂无";
		holder.extraText.setText(extraInfo);

		return vi;
	}
}

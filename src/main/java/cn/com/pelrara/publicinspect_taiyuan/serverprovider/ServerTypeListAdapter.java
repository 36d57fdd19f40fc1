/*
 * Adapts lists of ServerItem2 to server_type_list_item views for ServerListActivity and
 * ServerSubListActivity. Recycled rows are reused through a ServerTypeItemHolder kept in the
 * view's tag.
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

public class ServerTypeListAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ServerTypeListAdapter() {
		super();
	}
	
	public ServerTypeListAdapter(Context con) {
		super();
		context = con;
		
	}
	
	public ServerTypeListAdapter(Context con, List list) {
		super();
		context = con;
		items = list;

	}

	public int getCount() {
		// items must be set by the two-argument constructor or by setData first, because the other
		// constructors leave it null.
		return items.size();
	}

	public ServerItem2 getItem(int pos) {
		// The cast assumes that every element is a ServerItem2.
		return (ServerItem2) items.get(pos);
	}

	public void setData(List list) {
		items = list;
	}	

	public long getItemId(int pos) {
		return 0L;
	}

	public View getView(int pos, View v, ViewGroup arg2) {
		ServerTypeItemHolder holder;
		View vi = v;

		if (v == null) {
			vi = LayoutInflater.from(context).inflate(R.layout.server_type_list_item, null);
			holder = new ServerTypeItemHolder(this);
			holder.titleText = ((TextView) vi.findViewById(R.id.name));
			holder.subText = ((TextView) vi.findViewById(R.id.address));
			holder.extraText = ((TextView) vi.findViewById(R.id.tel));
			
			vi.setTag(holder);
		} else {

			holder = (ServerTypeItemHolder) vi.getTag();
		}
		ServerItem2 item = getItem(pos);
		// Status comes from the TID value of the row. A status of 0 shows the name, read from MN,
		// and any other value shows the address, read from SN. For example, TID 1 titles the row
		// with its SN text.
		if(item.getStatus() == 0)
		{
			holder.titleText.setText(item.getName());
		}else{
			holder.titleText.setText(item.getAddress());
		}
		
		return vi;
	}
}

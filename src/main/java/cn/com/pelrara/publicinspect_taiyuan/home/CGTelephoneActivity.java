/*
 * Lists telephone entries read from the official data source under the "OfficialDataDail" key.
 * Each row shows a name and a number, plus an icon that opens the dialer. onCreate queries the
 * items once. An empty result shows a toast and leaves the list without an adapter; otherwise the
 * list is given to MyAdapter. MyAdapter reuses row views through a TelephoneViewHolder kept in
 * each view's tag, and casts each item to PoiType.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.DataSources;
import cn.com.pelrara.publicinspect.OfficialDataDAO;
import cn.com.pelrara.publicinspect.PoiType;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.List;

public class CGTelephoneActivity extends BaseActivity {
	private ListView telListView;
	ViewGroup contentView;
	private static String TAG = "[CGTelephoneActivity]";
	private MyAdapter adapter;
	
	public CGTelephoneActivity() {
		contentView = null;
	}
	private static CGTelephoneActivity instance = null;
	/**
	 * Creates one shared object with the plain constructor on the first call and returns it
	 * afterwards; it is not the activity instance Android starts.
	 */
	public static CGTelephoneActivity getInstance() {
		if (instance == null) {
			instance = new CGTelephoneActivity();
		}
		return instance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cg_tel_list);
		Button btnBack = (Button) findViewById(R.id.user_list_btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		telListView = (ListView) findViewById(R.id.tel_list);
		adapter = new MyAdapter(this);
		
		List telephones = OfficialDataDAO.queryItems(
				DataSources.OFFICIAL_DATA,"OfficialDataDail");
		if (telephones.size() <= 0) {
			Toast.makeText(this, "没有增加相关电话号码!",
					Toast.LENGTH_LONG).show();
		} else {
			// The data is set before the adapter is attached, because getCount calls
			// dataList.size() and would fail on a null list.
			adapter.setDataList(telephones);
			telListView.setAdapter(adapter);
		}
	}
	class MyAdapter extends BaseAdapter{
		protected Context context;
		private List dataList;
		
		public MyAdapter(Context context) {
			this.context=context;
		}
		public List getDataList() {
			return dataList;
		}
		public void setDataList(List dataList) {
			this.dataList = dataList;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TelephoneViewHolder holder;
			
			// A view is inflated only when no recycled row is offered; the holder caches its child
			// lookups so reused rows skip findViewById.
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.cg_tel_list_item, null);
				holder = new TelephoneViewHolder(this);
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.tv_telname);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.cg_list_telephone);
				holder.iconView = (ImageView) convertView.findViewById(R.id.cg_tel_pic);
				convertView.setTag(holder);
			} else {
				holder = (TelephoneViewHolder) convertView.getTag();
			}
			// phoneNumber is final so the click listener below can capture it.
			final String phoneNumber = ((PoiType) dataList.get(position)).getPhone();
			String name = ((PoiType) dataList.get(position)).getName();
			// The listener is replaced on every bind so a recycled row dials the current item's
			// number. Trimming turns " 12345 " into tel:12345.
			holder.iconView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 调用系统的拨号服务实现电话拨打功能
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse("tel:" + phoneNumber.trim()));
					CGTelephoneActivity.this.startActivity(intent);
				}
			});
			// nameView shows the number and phoneView the name, matching the views each was bound
			// to above.
			holder.nameView.setText(phoneNumber);
			holder.phoneView.setText(name);
			return convertView;
		}
		
	}
	
}

/*
 * Second level that lists the subtypes of one service type, which arrives from ServerListActivity
 * as the ServerTypeBO extra. It follows the same flow as ServerListActivity: pages load through a
 * BackgroundTask with ServerSubListLoadTask as callback, and a search or a clear resets keyword,
 * startId and items. A tapped row is passed on as ServerTypeBO to ServerItemListActivity. That
 * screen's load sends the item's sort key as subTypeID.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.RefreshListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerSubListActivity extends BaseActivity implements
		OnClickListener, RefreshListener {

	XListView listView;
	ServerTypeListAdapter adapter;
	List items = new ArrayList();
	String keyword = "";
	int startId = 0;
	private Button backButton, searchButton;
	ImageView clearButton;
	private EditText searchEdit;
	private static String logTag11 = "[WorkGuideListActivity]";
	/**
	 * Used when the Intent carries no ServerTypeBO extra, so the title and loads still have an
	 * object.
	 */
	ServerItem2 serverType = new ServerItem2();

	private BackgroundTask loadTask;
	private TextView titleView;
	private int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the same layout as the top-level type list.
		setContentView(R.layout.server_list_fragment);
		titleView = (TextView) findViewById(R.id.news_edit_text);
		backButton = (Button) findViewById(R.id.back);
		searchButton = (Button) findViewById(R.id.btn_search);
		clearButton = (ImageView) findViewById(R.id.btn_cancel);
		searchEdit = (EditText) findViewById(R.id.tel_edit);
		listView = (XListView) this.findViewById(R.id.list);
		Intent data = getIntent();
		if (data != null) {
			Serializable mySerializable = data.getSerializableExtra("ServerTypeBO");
			if(mySerializable != null){
				// The cast assumes the extra is a ServerItem2, which is what ServerListActivity
				// puts under this key.
				serverType = (ServerItem2)mySerializable;
			}
		}
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ServerTypeListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView arg0, View arg1, int position,
					long arg3) {
				// The row index is position minus one, so position 1 selects items index 0.
				if(position <= adapter.getCount())
				{
					ServerItem2 itemST = (ServerItem2) adapter.getItem(position - 1);
					Intent serverItemListIntent = null;
					// Both modes open the provider list,
					// ServerItemListActivity.
					if(ServerMode.mode == 1){
						serverItemListIntent = new Intent(ServerSubListActivity.this, ServerItemListActivity.class);
					}else{
						serverItemListIntent = new Intent(ServerSubListActivity.this, ServerItemListActivity.class);
					}
					
					// ServerItemListActivity reads this key back and uses the item's sort key and
					// address.
					serverItemListIntent.putExtra("ServerTypeBO", itemST);
					ServerSubListActivity.this.startActivity(serverItemListIntent);
				}
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// The title is the name of the type tapped on the previous screen. Without the extra, it
		// comes from the default instance.
		titleView.setText(serverType.getName());
		searchEdit.addTextChangedListener(new ServerSubListSearchWatcher(this));
		listView.startLoadMore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.back: {
				exitPage();
				break;
			}
			case R.id.btn_search: {
				reloadList();
				break;
			}
			case R.id.btn_cancel: {
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
				reloadList();
				break;
			}
			}
		} catch (Exception e) {

		}
	}

	private void exitPage() {

		listView.stopRefresh();
		listView.stopLoadMore();
		cancelLoadTask();
		this.finish();
	}

	private void reloadList() {

		// The keyword and startId are reset, and items is cleared in place, before the load
		// starts, because the adapter holds the same list object.
		keyword = searchEdit.getText().toString().trim();
		startId = 0;
		items.clear();
		adapter.setData(items);
		adapter.notifyDataSetChanged();
		startLoadTask();
	}

	private void cancelLoadTask() {
		// Only an uncancelled task is cancelled and dropped. Otherwise the reference stays until
		// startLoadTask replaces it.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void startLoadTask() {

		// The previous task is cancelled first, so loadTask refers only to the task started last.
		cancelLoadTask();
		loadTask = new BackgroundTask(this);
		loadTask.setCallback(new ServerSubListLoadTask(this));
		loadTask.execute();

	}

	@Override
	public void onRefresh() {

		AppLog.log(logTag11, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		if (loadTask != null && loadTask.isCancelled())
			loadTask.cancel(true);
	}

	@Override
	public void onLoadMore() {

		startLoadTask();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		// Back also cancels the running load through exitPage before the activity finishes.
		case KeyEvent.KEYCODE_BACK: {
			exitPage();
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}

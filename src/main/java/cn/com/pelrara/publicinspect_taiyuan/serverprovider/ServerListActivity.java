/*
 * Top screen that lists service types. It loads pages through a BackgroundTask whose callback is
 * ServerListLoadTask and shows them with ServerTypeListAdapter. A tapped row opens
 * ServerSubListActivity with the tapped ServerItem2 as the ServerTypeBO extra. keyword, startId
 * and items are package-visible state that a search or a clear resets before a fresh load.
 * loadTask holds only the task started last.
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

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.RefreshListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ServerListActivity extends BaseActivity implements
		OnClickListener, RefreshListener {

	XListView listView;
	ServerTypeListAdapter adapter;
	/**
	 * This is the same list object the adapter holds, so reloadList clears it in place rather than
	 * replacing it.
	 */
	List items = new ArrayList();
	String keyword = "";
	/**
	 * Reset to 0 whenever a search or a clear reloads the list.
	 */
	int startId = 0;
	private Button backButton, searchButton;
	ImageView clearButton;
	private EditText searchEdit;
	private static String logTag10 = "[ServerListActivity]";
	
	int pageIndex = 0;
	private BackgroundTask loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_list_fragment);
		backButton = (Button) findViewById(R.id.back);
		searchButton = (Button) findViewById(R.id.btn_search);
		clearButton = (ImageView) findViewById(R.id.btn_cancel);
		searchEdit = (EditText) findViewById(R.id.tel_edit);
		listView = (XListView) this.findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ServerTypeListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView arg0, View arg1, int position,
					long arg3) {
				// The row index is position minus one. Position 1 maps to items index 0, and a
				// position equal to getCount() maps to the last item.
				if(position <= adapter.getCount())
				{
					ServerItem2 itemST = (ServerItem2) adapter.getItem(position - 1);
					Intent serverSubListIntent = new Intent(ServerListActivity.this, ServerSubListActivity.class);
					// ServerSubListActivity reads this key and uses the item's name as its title.
					serverSubListIntent.putExtra("ServerTypeBO", itemST);
					ServerListActivity.this.startActivity(serverSubListIntent);
				}
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new ServerListSearchWatcher(this));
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
				((EditText) searchEdit).setText("");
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

		// The keyword and startId are reset, and items is emptied and redrawn, before the new task
		// starts, so that task begins from a blank list.
		keyword = searchEdit.getText().toString().trim();
		startId = 0;
		items.clear();
		adapter.setData(items);
		adapter.notifyDataSetChanged();
		startLoadTask();
	}

	private void cancelLoadTask() {
		// A task that is already cancelled is not cleared here. startLoadTask then overwrites the
		// field.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void startLoadTask() {

		// Any running task is cancelled before the new one is stored in loadTask.
		cancelLoadTask();
		loadTask = new BackgroundTask(this);
		loadTask.setCallback(new ServerListLoadTask(this));
		loadTask.execute();

	}

	@Override
	public void onRefresh() {

		AppLog.log(logTag10, "refresh");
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
		// Back stops the list indicators and cancels the load task through exitPage before the
		// activity finishes.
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

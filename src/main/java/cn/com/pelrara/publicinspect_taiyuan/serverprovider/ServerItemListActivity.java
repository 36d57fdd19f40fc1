/*
 * Shows the providers under one service subtype, which arrives as a ServerItem2 extra, and loads
 * them page by page. onCreate reads the extra, wires the list to this activity as its load
 * listener, and calls listView.startLoadMore. Each load runs a BackgroundTask whose
 * ServerItemLoadCallback fetches with keyword, nextStartId and the subtype's sort key, then
 * appends the results to items. A search or a clear resets keyword, nextStartId and items before
 * loading again.
 */
package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import android.app.Activity;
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
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.RefreshListener;
import cn.com.pelrara.publicinspect_taiyuan.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerItemListActivity extends Activity implements
		OnClickListener, RefreshListener {

	XListView listView;
	ServerItemListAdapter adapter;
	/**
	 * This list object is shared: the adapter holds it, and ServerItemLoadCallback appends each
	 * page to it and reads its last element for the cursor.
	 */
	List items = new ArrayList();
	String keyword = "";
	/**
	 * Sent as startID. It is 0 for the first page, and after that ServerItemLoadCallback sets it
	 * to the id of the last item loaded.
	 */
	int nextStartId = 0;
	private Button backButton, searchButton;
	ImageView clearButton;
	private EditText searchEdit;
	private static String logTag = "[WorkGuideProcessListActivity]";
	/**
	 * Used when the Intent carries no ServerTypeBO extra, so the later calls on serverType still
	 * have an object.
	 */
	ServerItem2 serverType = new ServerItem2();

	private BackgroundTask loadTask;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_item_list_fragment);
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
				// ServerSubListActivity puts the tapped ServerItem2 under this key. The cast
				// assumes the extra is that type.
				serverType = (ServerItem2)mySerializable;
			}
		}
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ServerItemListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView arg0, View arg1, int position,
					long arg3) {

			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// getAddress holds the SN value that parseServerTypeList read for this subtype row.
		titleView.setText(serverType.getAddress());
		searchEdit.addTextChangedListener(new ServerItemSearchWatcher(this));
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
			case R.id.back: { exitPage();  break;  }
			case R.id.btn_search: {reloadList();break; }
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

		// The keyword and cursor are reset before startLoadTask, so the callback requests the new
		// search from its first page. items is cleared in place because the adapter and the
		// callback share that list object.
		keyword = searchEdit.getText().toString().trim();
		nextStartId = 0;
		items.clear();
		adapter.setData(items);
		adapter.notifyDataSetChanged();
		startLoadTask();
	}

	private void cancelLoadTask() {
		// Only a task that is not yet cancelled is cancelled and dropped. A task already cancelled
		// stays in loadTask until startLoadTask replaces it.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void startLoadTask() {

		// Any running task is cancelled first, so loadTask only ever refers to the task started
		// last.
		cancelLoadTask();
		loadTask = new BackgroundTask(this);
		loadTask.setCallback(new ServerItemLoadCallback(this));
		loadTask.execute();

	}

	@Override
	public void onRefresh() {

		AppLog.log(logTag, "refresh");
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
		// Back goes through exitPage, so the list indicators stop and the load task is cancelled
		// before finish.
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

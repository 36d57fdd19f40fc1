/*
 * Screen that lists unit telephone entries with keyword search and paged loading. A load runs
 * UnitTelLoader in a BackgroundTask, which reads keyword and startId from this activity and
 * appends results to units, the list the adapter shares. search resets the cursor and the list
 * before loading, while load-more continues from startId, which the loader sets to the last loaded
 * id. Only one load task is kept, since starting one cancels the previous.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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

public class TelListActivity extends BaseActivity implements
		View.OnClickListener, RefreshListener {
	private static String TAG = "[NewsDetailActivity]";
	private Button backButton, searchButton;
	ImageView cancelButton;
	private EditText searchEdit;
	XListView listView;
	UnitListAdapter adapter;
	private BackgroundTask loadTask;
	/**
	 * Shared with the adapter and the loader; the loader appends to it and search clears it.
	 */
	List units = new ArrayList();
	String keyword = "";
	/**
	 * Paging cursor sent as startID; 0 means the first page.
	 */
	int startId = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telfragment);
		backButton = (Button) findViewById(R.id.back);
		searchButton = (Button) findViewById(R.id.btn_search);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		searchEdit = (EditText) findViewById(R.id.tel_edit);
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new UnitListAdapter(this, units);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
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
	public void onClick(final View v) {
		// Exceptions from any button action are caught and dropped here.
		try {
			switch (v.getId()) {
			case R.id.back:
				goBack();
				break;
			case R.id.btn_search:
				search();
				break;
			case R.id.btn_cancel:
				// Clearing the text and rerunning search reloads the unfiltered list from the
				// first page.
				searchEdit.setText("");
				cancelButton.setVisibility(View.GONE);
				search();
				break;
			}
		} catch (Exception e) {
		}

	}

	private void goBack() {
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelLoadTask();
		finish();
	}

	private void search() {
		// Resetting startId and clearing units before loading makes new results replace, not
		// extend, the previous search.
		keyword = searchEdit.getText().toString().trim();
		startId = 0;
		units.clear();
		adapter.setData(units);
		adapter.notifyDataSetChanged();
		startLoadTask();
	}

	private void cancelLoadTask() {
		// Only a task not yet cancelled is cancelled and dropped; an already cancelled task stays
		// referenced until the next start replaces it.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	private void startLoadTask() {
		cancelLoadTask();
		loadTask = new BackgroundTask(this);
		loadTask.setCallback(new UnitTelLoader(this));
		loadTask.execute();
	}

	@Override
	public void onRefresh() {
		AppLog.logDebug(TAG, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		if (loadTask != null && loadTask.isCancelled()) {
			loadTask.cancel(true);
		}

	}

	@Override
	public void onLoadMore() {
		startLoadTask();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

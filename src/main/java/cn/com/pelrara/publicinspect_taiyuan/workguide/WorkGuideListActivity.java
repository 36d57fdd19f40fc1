/*
 * Shows a searchable list of work guide entries that grows through the list widget's load-more
 * callback and opens WorkGuideSubListActivity for a tapped entry. Each load goes through loadData,
 * which cancels any running BackgroundTask and starts a new one with a WorkGuideListLoadListener
 * built on this activity. That listener can reach the package-visible fields items, keyword,
 * startId, adapter and listView. A search, or a clear of the search box, trims the text into
 * keyword, sets startId back to 0 and empties items before loading again, so the next load starts
 * from the first page. The back button and the Back key both stop the list indicators, cancel the
 * task and finish.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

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

public class WorkGuideListActivity extends BaseActivity implements OnClickListener, RefreshListener {

	private static String TAG = "[" + WorkGuideListActivity.class.getSimpleName() + "]";
	XListView listView;// 列表控件
	WorkGuideTypeListAdapter adapter;
	private Button backButton;// 返回按钮
	private Button searchButton;// 搜索按钮
	/**
	 * Shared with the adapter by reference: the adapter built in onCreate wraps this same list, so
	 * filling or clearing it changes what the list shows after notifyDataSetChanged.
	 */
	List items = new ArrayList();
	/**
	 * Search text for the next load, set trimmed by search(); it stays empty until the first
	 * search.
	 */
	String keyword = "";
	private EditText searchEdit;
	ImageView cancelButton;
	/**
	 * Paging start sent with the next request; search() resets it to 0, and it is not advanced
	 * anywhere in this class.
	 */
	int startId = 0;
	int loadedCount = 0;
	private BackgroundTask loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_list_fragment);// 加载视图
		backButton = (Button) this.findViewById(R.id.back);
		searchButton = (Button) this.findViewById(R.id.btn_search);
		cancelButton = (ImageView) this.findViewById(R.id.btn_cancel);
		searchEdit=(EditText) this.findViewById(R.id.tel_edit);
		listView = (XListView) this.findViewById(R.id.list);// 获取列表控件
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new WorkGuideTypeListAdapter(WorkGuideListActivity.this, (items));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// List positions are shifted by one against the adapter, so position 1 maps to
				// adapter index 0, the first loaded entry.
				if (position <= adapter.getCount()) {
					// 根据点击的位置来查找数据并赋值给此对象
					WorkGuideItem item = (WorkGuideItem) (adapter.getItem(position - 1));
					// The tapped entry travels as the serializable extra "WorkGuideTypeBO", the
					// same key WorkGuideSubListActivity reads back.
					Intent intent = new Intent(WorkGuideListActivity.this, WorkGuideSubListActivity.class);
					intent.putExtra("WorkGuideTypeBO", item);
					startActivity(intent);
				}
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new WorkGuideListSearchWatcher(this));//添加搜索栏文本监听事件
		// Called only after the adapter and the refresh listener are set, so any callback it
		// triggers finds them in place.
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
			int id = v.getId();
			switch (id) {
			case R.id.btn_search://搜索
				this.search();
				break;
			case R.id.btn_cancel:
				searchEdit.setText("");
				cancelButton.setVisibility(View.GONE);
				this.search();
				break;
			case R.id.back:// 点击返回按钮
				exit();
				break;
			}
		} catch (Exception ex) {
			// An exception from a handler is logged and dropped, so a failed click leaves the
			// screen open.
			AppLog.log(TAG, "onClick error: " + ex);
		}
	}

	private void exit() {
		// Both list indicators are stopped before the task is cancelled and the screen closes.
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelTask();
		finish();// 直接关闭当前页面
	}

	private void search() {
		keyword = searchEdit.getText().toString().trim();
		this.startId=0;
		// Emptied in place before the load so old results are not shown while new ones arrive;
		// setData gets the same list back, so the adapter keeps sharing it with this activity.
		items.clear();
		adapter.setData(items);
		adapter.notifyDataSetChanged();
		this.loadData();
	}
	private void cancelTask() {
		// Cancels only a task that exists and is not yet cancelled, and only then drops the
		// reference; with no task it does nothing.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The previous task is cancelled before the new one is created and executed, so at most
		// one load started here runs at a time.
		this.cancelTask();
		loadTask = new BackgroundTask(this);
		loadTask.setListener(new WorkGuideListLoadListener(this));
		loadTask.execute();
	}
	@Override
	public void onRefresh() {
		AppLog.log(TAG,"refresh");
		// A pull-to-refresh only stops the indicators; it starts no new load and leaves startId
		// and items as they are.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (loadTask != null && loadTask.isCancelled())
			loadTask.cancel(true);
	}

	@Override
	public void onLoadMore() {
		// Each load-more request reuses loadData, so it also cancels a load that is still running.
		loadData();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes the Back key, so the default handling does not run and
			// exit() does the closing.
			exit();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}

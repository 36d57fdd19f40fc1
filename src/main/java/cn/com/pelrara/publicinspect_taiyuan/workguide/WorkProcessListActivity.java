/*
 * Shows the work processes under one work guide entry received as the "WorkGuideTypeBO" extra,
 * titled with that entry's sub type name, and opens WorkProcessDetailActivity with the tapped
 * process. Unlike the two guide lists, it extends Activity directly. loadData cancels any running
 * BackgroundTask and starts one with a WorkProcessListLoadListener built on this activity. That
 * listener can reach the package-visible fields items, keyword, startId, adapter, listView and
 * guideType. Searching or clearing resets startId to 0 and empties items before loading again.
 * Back or the back button cancel the task and finish.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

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

public class WorkProcessListActivity extends Activity implements OnClickListener,RefreshListener {

	private static String TAG = "[WorkGuideProcessListActivity]";
	XListView listView;// 列表控件
	WorkProcessListAdapter adapter;
	private Button backButton;// 返回按钮
	private Button searchButton;// 搜索按钮
	List items = new ArrayList();
	String keyword = "";
	private EditText searchEdit;
	ImageView cancelButton;
	int startId = 0;
	private TextView titleText;// 标题
	private BackgroundTask loadTask;
	/**
	 * Empty default, so the title line and the loads have an object when the extra is missing.
	 */
	WorkGuideItem guideType=new WorkGuideItem();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_process_list_fragment);// 加载视图
		titleText = (TextView) this.findViewById(R.id.news_edit_text);// 获取标题控件对象
		backButton = (Button) this.findViewById(R.id.back);
		searchButton = (Button) this.findViewById(R.id.btn_search);
		cancelButton = (ImageView) this.findViewById(R.id.btn_cancel);
		searchEdit=(EditText) this.findViewById(R.id.tel_edit);
		listView = (XListView) this.findViewById(R.id.list);// 获取列表控件
		Intent intent = getIntent();
		if (intent != null) {
			Serializable obj = intent.getSerializableExtra("WorkGuideTypeBO");
			if (obj != null) {
				guideType = (WorkGuideItem) obj;
			}
		}
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new WorkProcessListAdapter(WorkProcessListActivity.this, (items));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 1 maps to adapter index 0, the first loaded process, because list
				// positions are shifted by one against the adapter.
				if (position <= adapter.getCount()) {
					// 根据点击的位置来查找数据并赋值给此对象
					WorkProcess item = (WorkProcess) (adapter.getItem(position - 1));
					Intent intent = new Intent(WorkProcessListActivity.this, WorkProcessDetailActivity.class);
					// Passed under "WorkProcessBO", the key WorkProcessDetailActivity reads.
					intent.putExtra("WorkProcessBO", item);
					startActivity(intent);
				}
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Uses the sub type name, where the previous screen titled itself with the main type name.
		titleText.setText(guideType.getSubTypeName());
		searchEdit.addTextChangedListener(new WorkProcessListSearchWatcher(this));//添加搜索栏文本监听事件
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
		// Exceptions from a handler are swallowed here without logging.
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
		}
	}

	private void exit() {
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelTask();
		finish();// 直接关闭当前页面
	}
	private void search() {
		keyword = searchEdit.getText().toString().trim();
		this.startId=0;
		// Emptied in place: the adapter shares this list, so the screen shows an empty list until
		// the new load fills it.
		items.clear();
		adapter.setData(items);
		adapter.notifyDataSetChanged();
		this.loadData();
	}
	private void cancelTask() {
		// Only a present, not yet cancelled task is cancelled and forgotten; with no task nothing
		// happens.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	/**
	 * 加载数据
	 */
	private void loadData() {
		// The old task is cancelled first, so at most one load started here runs at a time.
		this.cancelTask();
		loadTask = new BackgroundTask(this);
		loadTask.setListener(new WorkProcessListLoadListener(this));
		loadTask.execute();
	}
	@Override
	public void onRefresh() {
		AppLog.log(TAG,"refresh");
		// A refresh only stops the indicators; it starts no load and keeps startId and items.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (loadTask != null && loadTask.isCancelled())
			loadTask.cancel(true);
	}

	@Override
	public void onLoadMore() {
		loadData();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Returning true consumes Back, so only exit() handles it.
			exit();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}

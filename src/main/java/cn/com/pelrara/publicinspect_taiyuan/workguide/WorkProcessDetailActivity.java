/*
 * Shows the details of one work process received as the "WorkProcessBO" extra, loading them with a
 * BackgroundTask and a WorkProcessDetailLoadListener built on this activity. A message view shows
 * a waiting text during the load and also serves as a retry button: tapping it starts a new load
 * only while loading is false. Starting a load cancels any task still running. Back or the back
 * button cancel the task and finish.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BackgroundTask;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.Serializable;

public class WorkProcessDetailActivity extends BaseActivity implements OnClickListener {

	private static String TAG = "["+WorkProcessDetailActivity.class.getSimpleName()+"]";
	/**
	 * Replaced by the extra when present; otherwise an empty WorkProcess stays in place.
	 */
	WorkProcess process=new WorkProcess();
	private Button backButton;// 返回按钮
	private TextView titleText;// 标题
	TextView msgView;
	TextView titleView;
	TextView contentView;
	/**
	 * Only read in this class, where it guards the retry tap, so a retry works only after other
	 * code sets it back to false.
	 */
	boolean loading=false;
	private BackgroundTask loadTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_process_detail);// 加载视图
		titleText = (TextView) this.findViewById(R.id.news_edit_text);// 获取标题控件对象
		msgView=(TextView) this.findViewById(R.id.process_msg);
		titleView=(TextView) this.findViewById(R.id.process_title);
		contentView=(TextView) this.findViewById(R.id.process_content);
		backButton = (Button) this.findViewById(R.id.back);// 获取返回按钮对象
		Intent intent = getIntent();
		if (intent != null) {
			Serializable obj = intent.getSerializableExtra("WorkProcessBO");
			if (obj != null) {
				process = (WorkProcess) obj;
			}
		}
		backButton.setOnClickListener(this);// 为返回按钮添加单击监听
		msgView.setVisibility(View.VISIBLE);
		// Shown before the first load starts, so the screen is not blank while waiting.
		msgView.setText("正在获取详细信息，请稍后...");
		msgView.setOnClickListener(this);
		loadDetail();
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
			case R.id.process_msg:// 点击提示信息重新加载
				if(!loading){
					msgView.setText("正在获取详细信息，请稍后...");
					loadDetail();
				}
				break;
			case R.id.back:// 点击返回按钮
				exit();
				break;
			}
		} catch (Exception ex) {
		}
	}

	private void exit() {
		cancelTask();
		finish();// 直接关闭当前页面
	}
	private void cancelTask() {
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * 加载数据
	 */
	private void loadDetail() {
		this.cancelTask();
		loadTask = new BackgroundTask(this);
		loadTask.setListener(new WorkProcessDetailLoadListener(this));
		loadTask.execute();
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

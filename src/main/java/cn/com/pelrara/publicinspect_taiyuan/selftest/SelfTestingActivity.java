/*
 * Shows a waiting message, runs the full self test on a background thread through an AsyncTask,
 * and then, on the UI thread, replaces the message with one "name：value" line per result. The back
 * button closes the screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.selftest;

import java.util.Iterator;
import java.util.Map;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 系统自检界面：逐项显示自检结果
 */
public class SelfTestingActivity extends BaseActivity {

	TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selftesting);
		((TextView) findViewById(R.id.selftest_title)).setText("系统自检");
		((Button) findViewById(R.id.selftest_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		resultView = (TextView) findViewById(R.id.selftest_result);
		resultView.setText("正在自检，请稍候...");
		// Started after resultView is set, because onPostExecute writes into it.
		new SelfTestingTask().execute();
	}

	class SelfTestingTask extends AsyncTask<Object, Object, Map> {
		@Override
		protected Map doInBackground(Object... params) {
			return new SelfTester(true).runTests();
		}

		@Override
		protected void onPostExecute(Map results) {
			StringBuilder sb = new StringBuilder();
			Iterator it = results.entrySet().iterator();
			// Follows the map's order, so the status line comes after the individual checks.
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				sb.append(entry.getKey()).append("：").append(entry.getValue()).append("\n");
			}
			resultView.setText(sb.toString());
		}
	}
}

/*
 * Shows the full text of one law. The title comes from the lawName extra, and the content is
 * looked up by that name in the Law table, with a fallback message when nothing is found.
 */
package cn.com.pelrara.publicinspect_taiyuan.law;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 按名称（extra "lawName"）显示一部法规的全文
 */
public class LawViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_view);
		String lawName = getIntent().getStringExtra("lawName");
		((TextView) findViewById(R.id.law_title)).setText(lawName);
		((Button) findViewById(R.id.law_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A null result, from no matching row or from an error, is shown as the not-found message.
		String content = queryContent(lawName);
		((TextView) findViewById(R.id.law_content)).setText(content == null ? "未找到该法规" : content);
	}

	private static String queryContent(String lawName) {
		Cursor cursor = null;
		try {
			// The name is bound as a ? parameter rather than pasted into the SQL, so quotes in a
			// title need no escaping; if several rows share the name, only the first one returned
			// is used.
			cursor = DatabaseHelper.getDatabase().rawQuery("select Content from Law where Name = ?", new String[] { lawName });
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} catch (Exception e) {
			AppLog.error("[LawViewActivity]", "queryContent", e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}

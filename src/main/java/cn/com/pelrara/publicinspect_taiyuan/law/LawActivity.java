/*
 * Lists law titles read from the Law table of the app database and opens LawViewActivity for a
 * tapped title. It also holds the update state of law data in one static field. Other code can
 * read and set that field through the static accessors even while no instance of this screen
 * exists.
 */
package cn.com.pelrara.publicinspect_taiyuan.law;

import java.util.ArrayList;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 法规列表，并保存法规数据的更新状态
 */
public class LawActivity extends BaseActivity {

	/**
	 * Static, so the state lasts for the whole process and is shared by all callers rather than
	 * tied to one screen; it starts as STATE_NORMAL.
	 */
	private static LawUpdateState lawUpdateState = LawUpdateState.STATE_NORMAL;

	public static LawUpdateState getLawUpdateState() {
		return lawUpdateState;
	}

	public static void setLawUpdateState(LawUpdateState state) {
		lawUpdateState = state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_list);
		((TextView) findViewById(R.id.law_title)).setText("法律法规");
		((Button) findViewById(R.id.law_back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Final so the click listener reads the same list the adapter shows; position indexes
		// straight into it.
		final ArrayList names = queryLawNames();
		// An empty table or a failed query still sets an empty list; the toast only tells the user
		// to update the law data.
		if (names.size() == 0) {
			Toast.makeText(this, "没有法律法规数据，请在版本检查中更新法规数据", Toast.LENGTH_LONG).show();
		}
		ListView listView = (ListView) findViewById(R.id.law_list);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				Intent intent = new Intent(LawActivity.this, LawViewActivity.class);
				intent.putExtra("lawName", (String) names.get(position));
				startActivity(intent);
			}
		});
	}

	/** 法规更新包装入的 Law 表中的法规名称 */
	static ArrayList queryLawNames() {
		ArrayList names = new ArrayList();
		Cursor cursor = null;
		try {
			// Rows are ordered by ID, so titles keep their ID order in the list.
			cursor = DatabaseHelper.getDatabase().rawQuery("select Name from Law order by ID", null);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} catch (Exception e) {
			AppLog.error("[LawActivity]", "queryLawNames", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return names;
	}
}

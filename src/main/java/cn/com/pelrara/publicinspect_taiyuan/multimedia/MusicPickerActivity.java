/*
 * Lists sounds from the device media store, sorted by title, and returns the tapped one as a file
 * Uri built from its path. The delete button switches to a selection mode in which taps toggle
 * entries in selectedPaths, keyed by row id. A second press asks for confirmation before handing
 * the deletion to MusicDeleteListener. The query goes through MusicQueryHandler. The files button
 * opens FileMusicPickerActivity, and its result is passed straight back.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 从媒体库选一段声音（交回文件 Uri）；“删除”进入选择状态，再按一次删除所选声音（正在上传的不删）；“文件”改从文件夹中选。
 */
public class MusicPickerActivity extends ListActivity implements View.OnClickListener {

	/**
	 * Columns requested: _ID for selection keys, title, artist and duration for the row, and DATA
	 * for the file path.
	 */
	static final String[] COLUMNS = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};

	/**
	 * Row id as text mapped to file path; cleared on every refresh and whenever selection mode is
	 * left.
	 */
	Map<String, String> selectedPaths = new HashMap<String, String>();
	boolean editMode;
	boolean listHasFocus;
	Parcelable listState;
	TrackListAdapter trackAdapter;
	private MusicQueryHandler queryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.music_picker);
		trackAdapter = new TrackListAdapter(this);
		setListAdapter(trackAdapter);
		queryHandler = new MusicQueryHandler(this, this);
		findViewById(R.id.music_picker_delete).setOnClickListener(this);
		findViewById(R.id.music_picker_files).setOnClickListener(this);
		findViewById(R.id.music_picker_cancel).setOnClickListener(this);
		refreshTracks();
	}

	void refreshTracks() {
		// Selection is cleared before the new query so ids from the old results do not stay
		// selected.
		selectedPaths.clear();
		trackAdapter.setLoading(true);
		// Token 0 and a null cookie, with no selection filter, sorted by title.
		queryHandler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null,
			MediaStore.Audio.Media.TITLE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter's item is its cursor moved to this row, so the path comes from the row that
		// was tapped.
		Cursor cursor = (Cursor) trackAdapter.getItem(position);
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		if (editMode) {
			// For a CursorAdapter the id is the row's _ID, the same value bindView looks up, so a
			// tap toggles that row's check mark.
			if (selectedPaths.containsKey(String.valueOf(id))) {
				selectedPaths.remove(String.valueOf(id));
			} else {
				selectedPaths.put(String.valueOf(id), path);
			}
			// Redraws the visible rows so their check boxes show the new state.
			getListView().invalidateViews();
			return;
		}
		setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_picker_delete:
			// The first press only enters selection mode; deletion needs a later press with at
			// least one sound selected.
			if (!editMode) {
				editMode = true;
				getListView().invalidateViews();
			} else if (selectedPaths.isEmpty()) {
				Toast.makeText(this, "请选择要删除的声音", Toast.LENGTH_SHORT).show();
			} else {
				new AlertDialog.Builder(this).setMessage("是否删除所选的" + selectedPaths.size() + "个声音？")
						.setPositiveButton("确定", new MusicDeleteListener(this)).setNegativeButton("取消", null).show();
			}
			break;
		case R.id.music_picker_files:
			// Request code 1; the result arrives in onActivityResult.
			startActivityForResult(new Intent(this, FileMusicPickerActivity.class), 1);
			break;
		case R.id.music_picker_cancel:
			if (editMode) {
				editMode = false;
				selectedPaths.clear();
				getListView().invalidateViews();
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result, whatever its request code, is passed on unchanged and closes this picker
		// too; a cancelled file pick leaves this list open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the current cursor before the activity goes away.
		trackAdapter.changeCursor(null);
		super.onDestroy();
	}

	/** 声音列表：标题、歌手、时长，选择状态下显示勾选框 */
	final class TrackListAdapter extends CursorAdapter {
		boolean loading = true;

		TrackListAdapter(Context context) {
			// Starts with no cursor and without automatic requery; rows appear once a cursor is
			// supplied.
			super(context, null, false);
		}

		void setLoading(boolean loading) {
			this.loading = loading;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.music_picker_item, parent, false);
			TrackViewHolder2 holder = new TrackViewHolder2(this);
			holder.titleView = (android.widget.TextView) view.findViewById(R.id.music_title);
			holder.artistView = (android.widget.TextView) view.findViewById(R.id.music_artist);
			holder.durationView = (android.widget.TextView) view.findViewById(R.id.music_duration);
			holder.albumIcon = (android.widget.ImageView) view.findViewById(R.id.music_icon);
			holder.selectBox = (android.widget.CheckBox) view.findViewById(R.id.music_select);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TrackViewHolder2 holder = (TrackViewHolder2) view.getTag();
			holder.titleView.setText(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
			holder.artistView.setText(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
			// Duration is stored in milliseconds: 125000 becomes 125 seconds and shows as "2:05".
			long seconds = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
			holder.durationView.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
			// Each bind reads editMode and selectedPaths, which is why the activity calls
			// invalidateViews after changing them.
			holder.selectBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.selectBox.setChecked(selectedPaths.containsKey(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))));
		}
	}
}

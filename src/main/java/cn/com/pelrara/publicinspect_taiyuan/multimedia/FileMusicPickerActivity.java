/*
 * Lets the user browse folders from the storage root and pick one sound file. showDir fills the
 * shared files list with subfolders, sorted by FileModifiedComparator, followed by files with a
 * known sound extension. The adapter reads that list. A click on a folder opens it, a click on a
 * file returns the file's Uri, and the back key climbs toward the root.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从文件夹中选一段声音：先列子文件夹，再列声音文件；点文件夹进入，点文件交回文件 Uri。
 */
public class FileMusicPickerActivity extends ListActivity {

	/**
	 * Suffixes that isSound matches without regard to case.
	 */
	static final String[] SOUND_TYPES = {".amr", ".mp3", ".wav", ".aac", ".m4a", ".ogg", ".3gp"};

	/**
	 * Folder now shown; the back key uses it to find the parent.
	 */
	File currentDir;
	List<File> files = new ArrayList<File>();
	TrackListAdapter trackAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		trackAdapter = new TrackListAdapter();
		setListAdapter(trackAdapter);
		showDir(new File(StoragePaths.SDCARD_PATH.toString()));
	}

	void showDir(File dir) {
		currentDir = dir;
		setTitle(dir.getAbsolutePath());
		List<File> dirs = new ArrayList<File>();
		List<File> sounds = new ArrayList<File>();
		// listFiles returns null for an unreadable path or a non-folder, and the loop then treats
		// it as empty.
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory()) {
				dirs.add(children[i]);
			} else if (isSound(children[i].getName())) {
				sounds.add(children[i]);
			}
		}
		// Only folders are sorted; sound files keep the order listFiles gave, which is not fixed.
		Collections.sort(dirs, new FileModifiedComparator(this));
		// The folder list becomes the data list and sounds are appended to it, so folders always
		// come first.
		files = dirs;
		files.addAll(sounds);
		trackAdapter.notifyDataSetChanged();
	}

	static boolean isSound(String name) {
		for (String type : SOUND_TYPES) {
			// Case is ignored, so "REC.MP3" matches ".mp3".
			if (name.toLowerCase().endsWith(type)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = files.get(position);
		// A tapped folder replaces the list in place; a tapped file ends the picker with its file
		// Uri.
		if (file.isDirectory()) {
			showDir(file);
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		File root = new File(StoragePaths.SDCARD_PATH.toString());
		// Moves up one level until the root is reached or no parent exists, then leaves as usual;
		// equals compares File paths rather than the files themselves.
		if (currentDir != null && !currentDir.equals(root) && currentDir.getParentFile() != null) {
			showDir(currentDir.getParentFile());
		} else {
			super.onBackPressed();
		}
	}

	/** 文件列表：名称、大小或“文件夹” */
	final class TrackListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TrackViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(FileMusicPickerActivity.this).inflate(R.layout.music_picker_item, parent, false);
				holder = new TrackViewHolder(this);
				holder.titleView = (TextView) convertView.findViewById(R.id.music_title);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.music_artist);
				holder.durationView = (TextView) convertView.findViewById(R.id.music_duration);
				holder.iconView = (ImageView) convertView.findViewById(R.id.music_icon);
				holder.selectBox = (CheckBox) convertView.findViewById(R.id.music_select);
				// This picker never uses the check box, so it is hidden once when the row is made.
				holder.selectBox.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (TrackViewHolder) convertView.getTag();
			}
			File file = files.get(position);
			holder.titleView.setText(file.getName());
			// Size in whole KB rounded up: 0 bytes shows 0KB, 1 byte 1KB, 1024 bytes 1KB and 1025
			// bytes 2KB.
			holder.subtitleView.setText(file.isDirectory() ? "文件夹" : (file.length() + 1023) / 1024 + "KB");
			// Files have no duration; setting it empty also clears old text from a reused row.
			holder.durationView.setText("");
			return convertView;
		}
	}
}

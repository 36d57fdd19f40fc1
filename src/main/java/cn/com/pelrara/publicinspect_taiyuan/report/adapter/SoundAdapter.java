/*
 * Lists audio items in a list view, one row per MultimediaItem, showing each file's name with play
 * and delete buttons. The adapter keeps the caller's ArrayList itself and removes entries from it
 * on delete, so the caller sees that change too. setDisable changes the flag that the delete
 * handler reads on its next click.
 */
package cn.com.pelrara.publicinspect_taiyuan.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.multimedia.MultimediaItem;

import java.io.File;
import java.util.ArrayList;

public class SoundAdapter extends BaseAdapter {

	Context context;
	ArrayList items;
	boolean disabled;
	public void setDisable(boolean disabled) {
		this.disabled = disabled;
	}

	public SoundAdapter(Context context, ArrayList items, boolean disabled) {
		this.context = context;
		this.items = items;
		this.disabled = disabled;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the passed row when there is one, else inflates sound_list_item; both listeners are
	 * set again on every call so that a recycled row acts on its new position.
	 */
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.sound_list_item, parent, false);
		}
		TextView tvName = (TextView) view.findViewById(R.id.sound_list_tvName);
		// Only the last path segment of the item's key is shown, so a key ending in /rec/a.amr
		// shows a.amr.
		tvName.setText(new File(((MultimediaItem) items.get(position)).getKey()).getName());
		view.findViewById(R.id.sound_list_imgvPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item's key is passed as the file path to open.
				FileUtils.openFile(context, ((MultimediaItem) items.get(position)).getKey());
			}
		});
		view.findViewById(R.id.sound_list_imgvDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal happens only when disabled is true and the item's flag is not 2; any
				// other case shows a short toast refusing the deletion.
				if(disabled&&((MultimediaItem)items.get(position)).getFlag()!=2){
					items.remove(position);
					notifyDataSetChanged();
				}else{
					Toast.makeText(context, "案卷已处理成功，不能删除", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
}

/*
 * Per-row holder for a track list in FileMusicPickerActivity. It keeps the row's title, duration,
 * subtitle, icon and selection widgets, a title buffer, and the adapter that created it.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.database.CharArrayBuffer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder
{
	TextView titleView;
	CharArrayBuffer titleBuffer;
	TextView durationView;
	TextView subtitleView;
	ImageView iconView;
	CheckBox selectBox;
	
	/** 外部调用者 */
	final FileMusicPickerActivity.TrackListAdapter adapter;
	
	TrackViewHolder(FileMusicPickerActivity.TrackListAdapter trackListAdapter)
	{
		adapter = trackListAdapter;
	}
}

/*
 * Holds the title, artist, duration, album icon and selection checkbox views of one track row,
 * plus a character buffer for the title and the adapter passed in at construction.
 */
package cn.com.pelrara.publicinspect_taiyuan.multimedia;

import android.database.CharArrayBuffer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class TrackViewHolder2 {
	TextView     titleView;
    TextView     artistView;
    TextView     durationView;
    ImageView    albumIcon;
    CharArrayBuffer     titleBuffer;
    CheckBox    selectBox;
    
    final MusicPickerActivity.TrackListAdapter   adapter;
    
    TrackViewHolder2(MusicPickerActivity.TrackListAdapter tracklistadapter)
    {
        adapter = tracklistadapter;
    }
}

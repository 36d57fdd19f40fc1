/*
 * Row holder for the telephone list adapter. It caches one row's icon, name and phone views and
 * keeps the adapter that created it.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.widget.ImageView;
import android.widget.TextView;

final class TelephoneViewHolder {
	final CGTelephoneActivity.MyAdapter adapter;

	TelephoneViewHolder(CGTelephoneActivity.MyAdapter telephoneAdapter) {
		adapter = telephoneAdapter;
	}
    ImageView iconView;
    TextView nameView;
    TextView phoneView;
}

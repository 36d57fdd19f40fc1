/*
 * Caches a list row's name view, stored as the row's tag by the adapter.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.widget.TextView;

final class ViewHolder{
	
	final ConductProcessListAdapter owner;
	
	TextView nameView;//定义对应的视图控件
	ViewHolder(ConductProcessListAdapter owner){
		this.owner = owner;
	}
}

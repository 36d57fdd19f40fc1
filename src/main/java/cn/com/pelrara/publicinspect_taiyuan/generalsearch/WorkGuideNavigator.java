/*
 * Opens work guide screens from search results. "all" opens the guide list, and any other
 * non-blank item opens its sub list with the WorkGuideItem as the "WorkGuideTypeBO" extra.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.workguide.WorkGuideItem;
import cn.com.pelrara.publicinspect_taiyuan.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspect_taiyuan.workguide.WorkGuideSubListActivity;

/**
 *  办事指南点击处理器
 *
 */
public final class WorkGuideNavigator implements ItemClickListener {
    
	private Context context;

	public WorkGuideNavigator(Context context){
		this.context = context;
	}

	/**
	 * Leaves context unset, and onItemClick builds its intents from the context, so use the
	 * constructor that takes one.
	 */
	public WorkGuideNavigator() {
	}

	@Override
	public final void onItemClick(SearchItem item) {
		// Items with type "" are blank padding and are skipped.
		if(item.getType().equals("")){
			return;
		}
		
		Intent intent = null;
		
		if (!item.getType().equalsIgnoreCase("all")) {
			intent=new Intent(context,WorkGuideSubListActivity.class);
			intent.putExtra("WorkGuideTypeBO", ((WorkGuideItem)item.getValue()));
		}else {
			intent=new Intent(context,WorkGuideListActivity.class);
		}
		context.startActivity(intent);
	}

}

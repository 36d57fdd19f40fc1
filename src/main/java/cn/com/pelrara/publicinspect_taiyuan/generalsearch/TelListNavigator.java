/*
 * Opens the phone book screen from search results. A blank type does nothing, and both branches
 * start TelListActivity.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsItem;
import cn.com.pelrara.publicinspect_taiyuan.unittellist.TelListActivity;

/**
 *  电话簿点击处理器
 *
 */
public final class TelListNavigator implements ItemClickListener {

	private Context context;

	public TelListNavigator(Context context){
		this.context = context;
	}

	/**
	 * Leaves context unset; onItemClick needs an instance made with a context.
	 */
	public TelListNavigator() {
	}

	@Override
	public final void onItemClick(SearchItem item) {
		if(item.getType().equals("")){
			return;
		}

		Intent intent = null;

		if (!item.getType().equalsIgnoreCase("all")) {
			intent=new Intent(context, TelListActivity.class);
			// Only non-"all" items add their value as the "newsid" extra, so that value must be a
			// HomeNewsItem.
			intent.putExtra("newsid", ((HomeNewsItem)item.getValue()));
		}else {
			intent=new Intent(context, TelListActivity.class);
		}
		context.startActivity(intent);
	}

}

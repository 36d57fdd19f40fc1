/*
 * Opens HelpActivity for a tapped row and passes the row's type string as the "helpType" extra, so
 * each row's type selects what is handed to the help screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.help.HelpActivity;

public final class HelpClickListener implements
		cn.com.pelrara.publicinspect_taiyuan.generalsearch.ItemClickListener {

	@Override
	public void onItemClick(SearchItem item) {
		String helpType = item.getType();
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra("helpType", helpType);
		context.startActivity(intent);
	}

	private Context context;
	
	/**
	 * The context is used both to build the Intent and to start the activity.
	 */
	public HelpClickListener(Context theContext) {
		context = theContext;
	}
}

/*
 * Routes a tapped law-group row to one of four screens according to its type and text: statistics,
 * help, a single law view, or the full law list.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.help.HelpActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawActivity;
import cn.com.pelrara.publicinspect_taiyuan.law.LawViewActivity;
import cn.com.pelrara.publicinspect_taiyuan.statistics.StatisticsActivity;

public final class LawClickListener implements ItemClickListener {

	@Override
	public void onItemClick(SearchItem item) {
		String itemType = item.getType();
		String itemText = item.getText();
		// Types starting with USE_ are tools: USE_STASTIC opens StatisticsActivity, and any other
		// USE_ type opens HelpActivity with the type as helpType.
		if (itemType.startsWith("USE_")) {
			if (itemType.equals("USE_STASTIC")) {
				Intent intent = new Intent(context, StatisticsActivity.class);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, HelpActivity.class);
				intent.putExtra("helpType", itemType);
				context.startActivity(intent);
			}
		} else if (itemType != null
				&& !(itemType.equalsIgnoreCase("")) && itemType.startsWith("LAW_")
				&& itemText != null && !(itemText.equalsIgnoreCase(""))) {
			// A LAW_ type with non-empty text opens LawViewActivity, which receives the row text
			// as lawName.
			Intent intent = new Intent(context, LawViewActivity.class);
			intent.putExtra("lawName", itemText);
			context.startActivity(intent);
		} else {
			// Everything else falls through to the full law list, including padding rows whose
			// type and text are empty.
			Intent intent = new Intent(context, LawActivity.class);
			context.startActivity(intent);
		}

	}

	private Context context;
	
	public LawClickListener(Context theContext) {
		context = theContext;
	}
}

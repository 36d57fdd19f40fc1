/*
 * Opens news from search results. The "all" item opens the news list, and any other non-blank item
 * opens the detail screen with its HomeNewsItem as the "newsid" extra.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.home.HomeNewsItem;
import cn.com.pelrara.publicinspect_taiyuan.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect_taiyuan.home.NewsListActivity;

/**
 *   查询结果：新闻点击处理器
 *
 */
public final class NewsClickHandler implements ItemClickListener {
    
	private Context context;
	
	public NewsClickHandler(Context context){
		this.context = context;
	}
	
	/**
	 * Leaves context unset; onItemClick builds intents from it, so clicks need an instance made
	 * with a context.
	 */
	public NewsClickHandler() {
	}

	@Override
	public final void onItemClick(SearchItem item) {
		// Blank padding items carry type "" and are ignored.
		if(item.getType().equals("")){
			return;
		}
		
		Intent intent = null;
		
		if (!item.getType().equalsIgnoreCase("all")) {
			intent=new Intent(context, NewsDetailActivity.class);
			intent.putExtra("newsid", ((HomeNewsItem)item.getValue()));
		}else {
			intent=new Intent(context, NewsListActivity.class);
		}
		context.startActivity(intent);
	}

}

/*
 * Plain data holder that describes one section of the search screen, its rows and the listener
 * that handles taps on those rows.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import java.util.List;

public final class SearchGroup {
	
	public String title;
	public List<SearchItem> items;
	public SearchItem headerItem;
	/**提示语***/
	public String hint;
	public int displayCount;
	public ItemClickListener clickListener;
	public String type;
}

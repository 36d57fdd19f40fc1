/*
 * Callback that receives the SearchItem a user tapped; the help, law and website listeners
 * implement it.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

public abstract interface ItemClickListener {
	public abstract void onItemClick(SearchItem searchItem);
}

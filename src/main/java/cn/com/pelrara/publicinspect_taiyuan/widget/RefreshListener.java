/*
 * Two callbacks, one to refresh content and one to load more.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

public abstract interface RefreshListener
{
  public abstract void onRefresh();

  public abstract void onLoadMore();
}

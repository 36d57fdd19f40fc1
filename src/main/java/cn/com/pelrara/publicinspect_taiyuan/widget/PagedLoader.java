package cn.com.pelrara.publicinspect_taiyuan.widget;

/**
 * Page source of a StepLoadListView. loadAction runs off the UI thread and returns one page;
 * dealLoadResult runs on the UI thread with that page and returns false when nothing more came.
 */
public abstract interface PagedLoader
{
  /**
   * start is the 1-based position of the first item wanted (items loaded + 1), count the page size.
   */
  public abstract Object loadAction(int start, int count);

  public abstract boolean dealLoadResult(Object result);
}

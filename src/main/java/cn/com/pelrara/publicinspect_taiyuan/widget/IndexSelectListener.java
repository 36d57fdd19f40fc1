package cn.com.pelrara.publicinspect_taiyuan.widget;

/**
 * Told the index of the page that became current.
 */
public abstract interface IndexSelectListener
{
  public abstract void onPageSelected(int index);
}

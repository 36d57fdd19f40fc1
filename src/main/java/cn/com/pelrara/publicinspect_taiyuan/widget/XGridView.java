package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that measures to the height of all its rows, so it can sit inside a scroll view or a list row.
 */
public class XGridView extends GridView
{
  public XGridView(Context context)
  {
    super(context);
  }

  public XGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public XGridView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}

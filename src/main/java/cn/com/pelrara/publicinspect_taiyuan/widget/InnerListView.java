package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * List inside a ScrollView: while a finger is on the list, the scroll view is kept from taking the
 * touch, so the list scrolls itself.
 */
public class InnerListView extends ListView
{
  private ScrollView scrollView;

  public InnerListView(Context context)
  {
    super(context);
  }

  public InnerListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public InnerListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setScrollView(ScrollView scrollView)
  {
    this.scrollView = scrollView;
  }

  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    if (this.scrollView != null) {
      int action = ev.getAction();
      if (action == MotionEvent.ACTION_DOWN)
        this.scrollView.requestDisallowInterceptTouchEvent(true);
      else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        this.scrollView.requestDisallowInterceptTouchEvent(false);
    }
    return super.onInterceptTouchEvent(ev);
  }
}

/*
 * Horizontal scroll view that holds a single row of pages in the LinearLayout pages. currentPage
 * is the state shared by onLayout, jumpToPage and the touch handling. Each of them scrolls to that
 * page child's left edge. On finger up, the page is chosen from the distance moved since the down
 * event and snapped to with smoothScrollTo.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Pages side by side that snap one at a time. A swipe of more than a quarter page turns the page
 * and tells the IndexSelectListener; setScrollState(false) keeps swipes from moving it, and
 * jumpToPage moves it from code.
 */
public class HorizontalPager extends HorizontalScrollView
{
  private LinearLayout pages;
  private IndexSelectListener listener;
  private boolean scrollEnabled = true;
  private int currentPage;
  /**
   * -1 means no down position has been recorded; onTouchEvent then treats the movement as zero.
   */
  private float downX = -1.0F;

  public HorizontalPager(Context context)
  {
    super(context);
    init(context);
  }

  public HorizontalPager(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    setHorizontalScrollBarEnabled(false);
    this.pages = new LinearLayout(context);
    this.pages.setOrientation(LinearLayout.HORIZONTAL);
    addView(this.pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
  }

  public void addPageView(View page, LinearLayout.LayoutParams params)
  {
    this.pages.addView(page, params);
  }

  public int getPageCount()
  {
    return this.pages.getChildCount();
  }

  public int getCurrentPage()
  {
    return this.currentPage;
  }

  public void setOnPageChangeListener(IndexSelectListener listener)
  {
    this.listener = listener;
  }

  public void setScrollState(boolean enabled)
  {
    this.scrollEnabled = enabled;
  }

  /**
   * Shows page index at once; no listener call.
   */
  public void jumpToPage(int index)
  {
    if (index < 0 || index >= getPageCount())
      return;
    this.currentPage = index;
    // Before layout the child's left may still be 0; onLayout scrolls to currentPage again once
    // positions are known.
    scrollTo(this.pages.getChildAt(index).getLeft(), 0);
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);
    if (getPageCount() > 0)
      scrollTo(this.pages.getChildAt(Math.min(this.currentPage, getPageCount() - 1)).getLeft(), 0);
  }

  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    // Returning false leaves every touch to the child views.
    if (!this.scrollEnabled)
      return false;
    if (ev.getAction() == MotionEvent.ACTION_DOWN)
      this.downX = ev.getX();
    return super.onInterceptTouchEvent(ev);
  }

  public boolean onTouchEvent(MotionEvent ev)
  {
    if (!this.scrollEnabled)
      return false;
    int action = ev.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      this.downX = ev.getX();
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      float dx = this.downX < 0 ? 0 : ev.getX() - this.downX;
      this.downX = -1.0F;
      int page = this.currentPage;
      // The threshold is a quarter of the width. With a width of 400, dx -150 moves to the next
      // page, while dx -80 keeps the page and snaps back to it.
      if (dx < -getWidth() / 4.0F)
        page++;
      else if (dx > getWidth() / 4.0F)
        page--;
      // With no pages this becomes min(0, -1) = -1, which the next line catches.
      page = Math.min(Math.max(0, page), getPageCount() - 1);
      if (page < 0)
        return true;
      boolean changed = page != this.currentPage;
      this.currentPage = page;
      smoothScrollTo(this.pages.getChildAt(page).getLeft(), 0);
      // The listener is told only when the page actually changed.
      if (changed && this.listener != null)
        this.listener.onPageSelected(page);
      return true;
    }
    return super.onTouchEvent(ev);
  }
}

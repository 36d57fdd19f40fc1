/*
 * Rotating banner that shows one view at a time and a caption bar along its bottom. setHeadViews
 * supplies the slides and starts the timer. setViewTexts and setViewTops supply the captions and
 * pinned flags that match those slides by index. Every change goes through showSlide, which puts
 * the chosen view into slideFrame and updates the text, the pinned mark and the dot row. The
 * nextSlide runnable posts itself again after each tick, so it keeps running until setHeadViews or
 * onDetachedFromWindow removes it.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: shows one slide at a time and moves on to the next every interTime ms. A bar along the
 * bottom holds the "top" mark of pinned slides, the slide's text and one dot per slide. Tapping
 * a slide hands its view to the OnUserClickListener.
 */
public class AdvertControl extends FrameLayout
{
  private FrameLayout slideFrame;
  private LinearLayout footBar;
  private ImageView topView;
  private TextView textView;
  private HintImage hintImage;
  /**
   * These three lists are read in parallel by index. The lists the caller passes in are stored
   * themselves, so setViewText and its siblings write into the caller's list. A shorter text or
   * top list gives blank text or no mark for the missing slides.
   */
  private List headViews = new ArrayList();
  private List viewTexts = new ArrayList();
  private List viewTops = new ArrayList();
  private OnUserClickListener userClickListener;
  /**
   * The delay is read on every repost, so a new value takes effect from the tick after the one
   * already pending.
   */
  private int interTime = 4000;
  /**
   * Changes only inside showSlide, and only when the index is within headViews.
   */
  private int current;
  private float density;

  /**
   * Advances cyclically. With 3 slides and current 2, (2 + 1) % 3 = 0 wraps back to the first
   * slide.
   */
  private Runnable nextSlide = new Runnable() {
    public void run() {
      // With zero or one slide nothing moves, but the runnable still reposts itself and keeps
      // ticking.
      if (AdvertControl.this.headViews.size() > 1)
        showSlide((AdvertControl.this.current + 1) % AdvertControl.this.headViews.size());
      postDelayed(this, AdvertControl.this.interTime);
    }
  };

  /**
   * One listener shared by every slide; it does nothing until a user listener is set.
   */
  private View.OnClickListener slideClick = new View.OnClickListener() {
    public void onClick(View v) {
      if (AdvertControl.this.userClickListener != null)
        AdvertControl.this.userClickListener.OnUserClick(v);
    }
  };

  public AdvertControl(Context context)
  {
    super(context);
    init(context);
  }

  public AdvertControl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    // Read once; dp() uses it for every size conversion.
    this.density = context.getResources().getDisplayMetrics().density;
    this.slideFrame = new FrameLayout(context);
    // Added before footBar so the bar, added later, is drawn over the bottom of the slide.
    addView(this.slideFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    this.footBar = new LinearLayout(context);
    this.footBar.setOrientation(LinearLayout.HORIZONTAL);
    this.footBar.setGravity(Gravity.CENTER_VERTICAL);
    this.footBar.setBackgroundColor(Color.argb(128, 0, 0, 0));
    this.topView = new ImageView(context);
    this.topView.setVisibility(View.GONE);
    this.footBar.addView(this.topView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.textView = new TextView(context);
    this.textView.setTextColor(Color.WHITE);
    this.textView.setSingleLine(true);
    this.textView.setPadding(dp(6), 0, dp(6), 0);
    // Width 0 with weight 1 makes the text take all the room between the mark and the dots.
    this.footBar.addView(this.textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    this.hintImage = new HintImage(context);
    this.hintImage.setPadding(0, 0, dp(6), 0);
    this.footBar.addView(this.hintImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(this.footBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
  }

  private int dp(int value)
  {
    // Truncates. At density 1.5, dp(6) = 9 and dp(5) = 7 (7.5 cut down).
    return (int)(value * this.density);
  }

  public void setFootViewHeight(int heightDp)
  {
    ViewGroup.LayoutParams lp = this.footBar.getLayoutParams();
    // Replaces the WRAP_CONTENT height set in init.
    lp.height = dp(heightDp);
    this.footBar.setLayoutParams(lp);
  }

  public void setViewHeight(int heightDp)
  {
    ViewGroup.LayoutParams lp = this.slideFrame.getLayoutParams();
    lp.height = dp(heightDp);
    this.slideFrame.setLayoutParams(lp);
  }

  public void setPointSize(int sizeDp)
  {
    // Size is a diameter. At density 2, sizeDp 8 gives 16 px, so the radius is 8 px.
    this.hintImage.setPointRadius(dp(sizeDp) / 2);
  }

  /**
   * Mark shown in the bar for pinned slides.
   */
  public void setTopSource(Drawable drawable)
  {
    this.topView.setImageDrawable(drawable);
  }

  public void setInterTime(int millis)
  {
    this.interTime = millis;
  }

  public void setOnUserClickListener(OnUserClickListener listener)
  {
    this.userClickListener = listener;
  }

  public void setViewTexts(List texts)
  {
    this.viewTexts = texts;
    // Redraws the current slide so the new captions show at once; with no slides this just clears
    // the bar.
    showSlide(this.current);
  }

  public void setViewTops(List tops)
  {
    this.viewTops = tops;
    showSlide(this.current);
  }

  /**
   * Takes the slides; the first one shows and the timer starts over.
   */
  public void setHeadViews(List views)
  {
    this.headViews = views;
    // One dot per slide.
    this.hintImage.setSize(views.size());
    // Cancels the pending tick before posting a new one. Without this, each call would start
    // another self-reposting chain and the slides would advance faster.
    removeCallbacks(this.nextSlide);
    showSlide(0);
    postDelayed(this.nextSlide, this.interTime);
  }

  public void setViewText(int position, String text)
  {
    // Only positions below the list's size are written; the redraw happens either way.
    if (position < this.viewTexts.size())
      this.viewTexts.set(position, text);
    showSlide(this.current);
  }

  public void setViewTop(int position, boolean top)
  {
    if (position < this.viewTops.size())
      this.viewTops.set(position, Boolean.valueOf(top));
    showSlide(this.current);
  }

  public void setHeadView(int position, View view)
  {
    if (position < this.headViews.size())
      this.headViews.set(position, view);
    showSlide(this.current);
  }

  void showSlide(int index)
  {
    // Drops the previous slide before the new one is added.
    this.slideFrame.removeAllViews();
    // An out-of-range index blanks the bar but leaves current and the dot selection unchanged.
    if (index >= this.headViews.size()) {
      this.textView.setText("");
      this.topView.setVisibility(View.GONE);
      return;
    }
    this.current = index;
    View slide = (View)this.headViews.get(index);
    // Detaches the view from any other parent, because a view that already has a parent cannot be
    // added again.
    if (slide.getParent() != null)
      ((ViewGroup)slide.getParent()).removeView(slide);
    slide.setOnClickListener(this.slideClick);
    this.slideFrame.addView(slide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // String.valueOf shows a non-String entry through its toString, and a null entry as "null".
    this.textView.setText(index < this.viewTexts.size() ? String.valueOf(this.viewTexts.get(index)) : "");
    // A null or non-Boolean entry counts as not pinned.
    boolean top = index < this.viewTops.size() && Boolean.TRUE.equals(this.viewTops.get(index));
    this.topView.setVisibility(top ? View.VISIBLE : View.GONE);
    this.hintImage.setSelection(index);
  }

  protected void onDetachedFromWindow()
  {
    // Removes the pending tick so the runnable stops reposting once the view leaves the window.
    removeCallbacks(this.nextSlide);
    super.onDetachedFromWindow();
  }
}

/*
 * List with a header row whose height follows the finger while the first row is showing. On
 * release, headerHeight compared with refreshHeight decides between starting a refresh and
 * collapsing. The refreshing and loadingMore flags keep each request from starting twice; they
 * stay set until the owner calls stopRefresh or stopLoadMore. A footer tap or a scroll that
 * settles at the end triggers loading.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * Pull-to-refresh list. Pulling the top down past the header height and letting go calls
 * onRefresh; tapping the footer, or a scroll that stops at the end, calls onLoadMore. The owner
 * ends either state with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener
{
  /**
   * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
   */
  private static final float PULL_RATIO = 1.8F;

  private RefreshListener listener;
  private TextView headerText;
  private TextView footerText;
  private int headerHeight;
  private int refreshHeight;
  /**
   * -1 means no reference position; the first MOVE then sets one and counts as zero movement.
   */
  private float lastY = -1.0F;
  private boolean refreshing;
  private boolean loadingMore;
  private boolean pullLoadEnable;

  public XListView(Context context)
  {
    super(context);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context)
  {
    // 60 dp serves both as the release threshold and as the header height held during a refresh.
    this.refreshHeight = (int)(60 * context.getResources().getDisplayMetrics().density);

    LinearLayout header = new LinearLayout(context);
    this.headerText = new TextView(context);
    this.headerText.setGravity(Gravity.CENTER);
    this.headerText.setText(R.string.xlistview_header_hint_normal);
    // Starts at height 0, so the header is hidden until pulled.
    header.addView(this.headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    // Header and footer are added as non-selectable rows.
    addHeaderView(header, null, false);

    this.footerText = new TextView(context);
    this.footerText.setGravity(Gravity.CENTER);
    this.footerText.setPadding(0, this.refreshHeight / 4, 0, this.refreshHeight / 4);
    this.footerText.setText(R.string.xlistview_footer_hint_normal);
    this.footerText.setVisibility(View.GONE);
    this.footerText.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        startLoadMore();
      }
    });
    LinearLayout footer = new LinearLayout(context);
    footer.addView(this.footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    addFooterView(footer, null, false);

    // Registers this view as its own scroll listener. A later setOnScrollListener from outside
    // would replace it and stop the loading at the end of a scroll.
    super.setOnScrollListener(this);
  }

  public void setXListViewListener(RefreshListener listener)
  {
    this.listener = listener;
  }

  public void setPullLoadEnable(boolean enable)
  {
    this.pullLoadEnable = enable;
    // The footer, and so tap loading, exists only while loading is enabled.
    this.footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
  }

  /**
   * Shows the loading footer and asks the listener for more, unless a load is already running.
   */
  public void startLoadMore()
  {
    // loadingMore stays true until stopLoadMore, so repeated taps or scrolls make only one
    // request.
    if (this.loadingMore)
      return;
    this.loadingMore = true;
    this.footerText.setText(R.string.xlistview_footer_hint_loading);
    if (this.listener != null)
      this.listener.onLoadMore();
  }

  public void stopLoadMore()
  {
    this.loadingMore = false;
    this.footerText.setText(R.string.xlistview_footer_hint_normal);
  }

  public void stopRefresh()
  {
    this.refreshing = false;
    // Collapses the header; with refreshing cleared, the text returns to the normal hint.
    setHeaderHeight(0);
  }

  private void setHeaderHeight(int height)
  {
    // Clamps at zero, so pushing up past the top cannot produce a negative height.
    this.headerHeight = Math.max(0, height);
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)this.headerText.getLayoutParams();
    lp.height = this.headerHeight;
    this.headerText.setLayoutParams(lp);
    // The text reflects the state: loading while refreshing, the ready hint once the pull reaches
    // the threshold, otherwise the normal hint.
    if (this.refreshing)
      this.headerText.setText(R.string.xlistview_header_hint_loading);
    else if (this.headerHeight >= this.refreshHeight)
      this.headerText.setText(R.string.xlistview_header_hint_ready);
    else
      this.headerText.setText(R.string.xlistview_header_hint_normal);
  }

  public boolean onTouchEvent(MotionEvent ev)
  {
    switch (ev.getAction()) {
    case MotionEvent.ACTION_DOWN:
      this.lastY = ev.getRawY();
      break;
    case MotionEvent.ACTION_MOVE:
      // Covers a MOVE that arrives without a DOWN this view saw.
      if (this.lastY < 0)
        this.lastY = ev.getRawY();
      float deltaY = ev.getRawY() - this.lastY;
      this.lastY = ev.getRawY();
      // Pulling works only with the first row showing and no refresh running. Once the header is
      // open, an upward move shrinks it as well. Returning true stops the list from scrolling
      // during the pull.
      if (!this.refreshing && getFirstVisiblePosition() == 0 && (this.headerHeight > 0 || deltaY > 0)) {
        setHeaderHeight(this.headerHeight + (int)(deltaY / PULL_RATIO));
        return true;
      }
      break;
    // Any other action, including UP and CANCEL, ends the drag.
    default:
      this.lastY = -1.0F;
      if (!this.refreshing && this.headerHeight > 0) {
        // At density 2 the threshold is 120 px. A release at 130 px starts the refresh and settles
        // the header at 120 px; a release at 100 px collapses it.
        if (this.headerHeight >= this.refreshHeight) {
          this.refreshing = true;
          setHeaderHeight(this.refreshHeight);
          if (this.listener != null)
            this.listener.onRefresh();
        } else {
          setHeaderHeight(0);
        }
        return true;
      }
      break;
    }
    return super.onTouchEvent(ev);
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // A user scroll that comes to rest with the last row showing loads the next part.
    if (scrollState == SCROLL_STATE_IDLE && this.pullLoadEnable
        && getLastVisiblePosition() >= getCount() - 1 && getCount() > getHeaderViewsCount() + getFooterViewsCount())
      startLoadMore();
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}

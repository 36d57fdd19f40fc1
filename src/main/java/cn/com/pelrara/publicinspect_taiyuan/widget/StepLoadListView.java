package cn.com.pelrara.publicinspect_taiyuan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * List that loads page by page: when its end comes into view it asks the PagedLoader for the next
 * page on a background thread, hands the page to dealLoadResult on the UI thread and redraws.
 * It stops once the total given by setTotalNum is reached or a page brings nothing.
 */
public class StepLoadListView extends LinearLayout implements AbsListView.OnScrollListener
{
  private static final int PAGE_SIZE = 10;

  private ListView listView;
  private TextView footerText;
  private PagedLoader loader;
  private int totalNum = -1;
  private boolean loading;
  private boolean noMore;
  private Handler handler = new Handler(Looper.getMainLooper());

  public StepLoadListView(Context context)
  {
    super(context);
    init(context);
  }

  public StepLoadListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context context)
  {
    setOrientation(VERTICAL);
    this.listView = new ListView(context);
    this.footerText = new TextView(context);
    this.footerText.setGravity(Gravity.CENTER);
    this.footerText.setPadding(0, 20, 0, 20);
    this.footerText.setText(R.string.steplist_loading);
    this.footerText.setVisibility(View.GONE);
    LinearLayout footer = new LinearLayout(context);
    footer.addView(this.footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    this.listView.addFooterView(footer, null, false);
    this.listView.setOnScrollListener(this);
    addView(this.listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public ListView getListView()
  {
    return this.listView;
  }

  /**
   * Total number of items the source holds; the list asks for no page beyond it.
   */
  public void setTotalNum(int totalNum)
  {
    this.totalNum = totalNum;
  }

  public void setStepLoadEvents(PagedLoader loader)
  {
    this.loader = loader;
    this.noMore = false;
  }

  private int getItemCount()
  {
    return this.listView.getCount() - this.listView.getHeaderViewsCount() - this.listView.getFooterViewsCount();
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
      loadNextPage();
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }

  /**
   * Asks the loader for the page after the items shown, unless a load runs, the list is empty or
   * everything is loaded.
   */
  void loadNextPage()
  {
    final int count = getItemCount();
    if (this.loader == null || this.loading || this.noMore || count <= 0 || (this.totalNum >= 0 && count >= this.totalNum))
      return;
    this.loading = true;
    this.footerText.setText(R.string.steplist_loading);
    this.footerText.setVisibility(View.VISIBLE);
    final PagedLoader pageLoader = this.loader;
    new Thread(new Runnable() {
      public void run() {
        final Object result = pageLoader.loadAction(count + 1, PAGE_SIZE);
        StepLoadListView.this.handler.post(new Runnable() {
          public void run() {
            showPage(pageLoader, result, count);
          }
        });
      }
    }).start();
  }

  /**
   * A page that the loader refuses, or that adds no row, ends the loading.
   */
  private void showPage(PagedLoader pageLoader, Object result, int countBefore)
  {
    this.loading = false;
    boolean more = pageLoader.dealLoadResult(result);
    ListAdapter adapter = this.listView.getAdapter();
    if (adapter instanceof HeaderViewListAdapter)
      adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
    if (adapter instanceof BaseAdapter)
      ((BaseAdapter)adapter).notifyDataSetChanged();
    if (!more || getItemCount() <= countBefore)
      this.noMore = true;
    this.footerText.setText(R.string.steplist_no_more);
    this.footerText.setVisibility(this.noMore ? View.VISIBLE : View.GONE);
  }
}

/*
 * Hosts a chart page in a pooled web view and drives it with JavaScript built from a ChartData.
 * onResume borrows a web view and loads the page. ChartWebViewClient then marks chartLoaded and
 * posts a delayed ShowChartTask, which calls renderChart. renderChart draws only when the page is
 * loaded, a show has been requested and data is set, so show may be called before or after
 * loading. onPause blanks the page and returns the web view. Taps on MSColumn3D charts are mapped
 * to a group and item here, not in the page.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.widget.ProgressBarWithText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FusionCharts extends RelativeLayout
{
  /**
   * 0 means XML and 1 means JSON; renderChart passes this as the last showChart argument.
   */
  private int dataFormat;
  /**
   * Chart size in dp, as given to setSize. A value of 0 means fill the parent, and rendering and
   * hit testing then use the measured size instead.
   */
  int widthDp;
  int heightDp;
  String chartType;
  private ChartClickListener clickListener;
  public ChartData chartData;
  int groupCount;
  int itemsPerGroup;
  private static final int platformVersion = PublicInspectApp.getScreenWidth();
  private static String[] dataFileNames = { "qeypdata.xml", "qeypdata.json" };
  private static String[] mimeTypes = { "application/xml", "application/json" };
  /**
   * Set when show is called with data and cleared by showTextTip. reShow and onResume render only
   * while it is set.
   */
  private boolean showRequested = false;
  public Runnable pendingShow;
  FCWebView webView;
  /**
   * True once the chart page has finished loading. showBlank clears it until the next reload
   * finishes.
   */
  boolean chartLoaded;
  private ProgressBarWithText progressBar;
  private TextView tipView;
  // Maps a tap on an MSColumn3D chart to a (group, item) index
  private View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    // Horizontal plot margins in dp. The literals 20 and 30 used below match them, and 50 is their
    // sum.
    private final float marginLeft = 20.0F;
    private final float marginRight = 30.0F;

    private float downX = -1.0F;
    private float downY = -1.0F;

    public boolean onTouch(View view, MotionEvent event) {
      // Hit testing runs only for MSColumn3D charts with a non-empty grid. Otherwise only
      // ACTION_MOVE is consumed, which keeps moves away from the web view.
      if ((FusionCharts.this.chartType == null) || (!FusionCharts.this.chartType.equals("MSColumn3D")) || (FusionCharts.this.groupCount <= 0) || (FusionCharts.this.itemsPerGroup <= 0)) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
      }
      float density = view.getResources().getDisplayMetrics().density;
      float plotWidth = FusionCharts.this.widthDp > 0 ? FusionCharts.this.widthDp : view.getWidth() / density;
      float plotHeight = FusionCharts.this.heightDp > 0 ? FusionCharts.this.heightDp : view.getHeight() / density;

      // A down inside the plot area is remembered and consumed so it never reaches the web view.
      // The plot area excludes 20 dp on the left, 30 dp on the right, 16 dp at the top and 80 dp
      // at the bottom.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        this.downX = event.getX() / density;
        this.downY = event.getY() / density;
        if ((this.downX > 20.0F) && (this.downX < plotWidth - 30.0F) && (this.downY > 16.0F) && (this.downY < plotHeight - 80)) {
          return true;
        }
        // A down outside the plot area clears the stored position, which blocks the up branch.
        this.downX = (this.downY = -1.0F);
      } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.downX > 0.0F) && (Math.abs(this.downX - event.getX() / density) < 3.0F) && (Math.abs(this.downY - event.getY() / density) < 3.0F)) {
        // Only an up within 3 dp of its down on both axes counts as a tap. The width is split into
        // one slot per column plus one spacer slot between groups. For example, 2 groups of 3
        // items on a 400 dp view give 7 slots of 350 / 7 = 50 dp.
        float slotWidth = (plotWidth - 50.0F) / (FusionCharts.this.groupCount * FusionCharts.this.itemsPerGroup + FusionCharts.this.groupCount - 1);
        int slot = -1;
        this.downX -= 20.0F;

        // Above 90 dp per slot, columns are capped at 90 dp wide, so groups are placed from that
        // width instead of from the even split.
        if (slotWidth > 90.0F)
        {
          float groupWidth = FusionCharts.this.itemsPerGroup * 90.0F;
          if (FusionCharts.this.groupCount == 1) {
            // A single group is centred. For example, 2 items on 500 dp give a 180 dp group offset
            // by (450 - 180) / 2 = 135 dp.
            this.downX -= (plotWidth - 50.0F - groupWidth) / 2.0F;
            if (this.downX < groupWidth)
              slot = (int)Math.floor(this.downX / 90.0F);
          }
          else if (FusionCharts.this.groupCount == 2) {
            // Two groups get three equal gaps: before, between and after them. Example: width 800
            // with 3 items gives groupWidth = 270 and gap = 70, so the second group spans 410 to 680.
            float gap = (plotWidth - 50.0F - groupWidth * 2.0F) / 3.0F;
            // Slot numbering counts the spacer after the first group, so the second group's first
            // column is slot itemsPerGroup + 1. Taps in a gap leave slot at -1.
            if ((this.downX > gap) && (this.downX < gap + groupWidth))
              slot = (int)Math.floor((this.downX - gap) / 90.0F);
            else if ((this.downX > gap * 2.0F + groupWidth) && (this.downX < (gap + groupWidth) * 2.0F))
              slot = FusionCharts.this.itemsPerGroup + 1 + (int)Math.floor((this.downX - gap * 2.0F - groupWidth) / 90.0F);
          }
          else {
            // With three or more groups, the first group starts at the left edge and the spare
            // width is shared by groupCount - 1 gaps. group is the one under the tap.
            float gap = (plotWidth - 50.0F - FusionCharts.this.groupCount * groupWidth) / (FusionCharts.this.groupCount - 1);
            // downX then becomes the offset inside that group. Taps in the gap after the group
            // leave slot at -1.
            int group = (int)Math.floor(this.downX / (gap + groupWidth));
            this.downX -= (gap + groupWidth) * group;
            if (this.downX < groupWidth) {
              slot = (FusionCharts.this.itemsPerGroup + 1) * group + (int)Math.floor(this.downX / 90.0F);
            }
          }
        }
        else {
          // With the 50 dp slots above, a tap at 230 dp becomes 210 dp after the margin, which is
          // slot 4.
          slot = (int)Math.floor(this.downX / slotWidth);
        }

        if (slot >= 0) {
          // Multi-group layouts reserve one spacer slot per group. With 3 items, slot 4 gives item
          // 4 % 4 = 0 in group 1, while slot 3 gives item 3, the spacer, and is ignored.
          float slotsPerGroup = FusionCharts.this.itemsPerGroup + (FusionCharts.this.groupCount > 1 ? 1 : 0);
          int item = slot % (int)slotsPerGroup;
          if (item < FusionCharts.this.itemsPerGroup) {
            FusionCharts.this.onLocalChartClick((int)(slot / slotsPerGroup), item);

            return true;
          }
        }
      }

      return event.getAction() == MotionEvent.ACTION_MOVE;
    }
  };
  private ChartWebViewClient pageClient = new ChartWebViewClient(this);
  private ChartChromeClient chromeClient = new ChartChromeClient(this);
  private boolean firstResume = true;

  public static String getPath()
  {
    return "FusionCharts/";
  }

  /**
   * Walks the view tree and pauses or resumes each chart it finds, without looking inside a
   * chart's own children.
   */
  public static void findAndSet(View view, boolean pause) {
    if ((view instanceof FusionCharts)) {
      if (pause)
        ((FusionCharts)view).onPause();
      else
        ((FusionCharts)view).onResume();
    }
    else if ((view instanceof ViewGroup))
      for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
        findAndSet(((ViewGroup)view).getChildAt(i), pause);
  }

  public FusionCharts(Context context)
  {
    super(context);
  }

  public FusionCharts(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public FusionCharts(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * A size of 0 means MATCH_PARENT for that side. A visible tip or progress bar is shown again so
   * it is re-added. Whether the web view fills or gets a fixed size depends on the height alone.
   */
  public void setSize(int width, int height)
  {
    this.widthDp = width;
    this.heightDp = height;
    ViewGroup.LayoutParams params = getLayoutParams();
    params.height = (height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : PublicInspectApp.dpToPx(height));
    params.width = (width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : PublicInspectApp.dpToPx(width));
    setLayoutParams(params);

    if ((this.tipView != null) && (this.tipView.getParent() != null) && (this.tipView.getVisibility() == 0)) {
      showTextTip();
    }
    if ((this.progressBar != null) && (this.progressBar.getParent() != null) && (this.progressBar.getVisibility() == 0)) {
      showProgressBar(true);
    }
    if (this.webView != null) {
      if (getChartHeight() == 0)
        this.webView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      else {
        this.webView.setLayoutParams(new RelativeLayout.LayoutParams(PublicInspectApp.dpToPx(getChartWidth()), PublicInspectApp.dpToPx(getChartHeight())));
      }
    }

    requestLayout();
  }

  public int getChartWidth() {
    return this.widthDp;
  }
  public int getChartHeight() {
    return this.heightDp;
  }
  /**
   * Data must not be null. Its counts are copied here, so hit testing does not see later count
   * changes until setData runs again.
   */
  public void setData(ChartData data) {
    this.chartData = data;
    this.groupCount = data.getRowCount();
    this.itemsPerGroup = data.getColumnCount();
  }

  public void setIsJson(boolean isJson) {
    if (isJson)
      this.dataFormat = 1;
    else
      this.dataFormat = 0;
  }

  public void setType(String type)
  {
    this.chartType = type;
  }

  public String getType()
  {
    return this.chartType;
  }

  public void setOnChartClick(ChartClickListener listener)
  {
    this.clickListener = listener;
  }

  public void loadUrl()
  {
    if (!this.chartLoaded)
      loadUrl("file:///android_asset/" + getPath() + "FusionCharts.html");
  }

  /**
   * Returns early when there is no web view. Otherwise it refreshes the background once the page
   * is loaded, then draws only when a show is requested and data is set.
   */
  final synchronized void renderChart()
  {
    if (this.webView == null) {
      return;
    }
    if (this.chartLoaded) {
      loadBackground();
    }

    if ((!this.chartLoaded) || (!this.showRequested) || (this.chartData == null)) {
      return;
    }
    showProgressBar(false);
    hideTextTip();

    StringBuilder script = new StringBuilder("javascript:showChart('");
    // Below SDK 11 the chart is named by its SWF file under Charts/; otherwise it is named by the
    // chart type alone.
    script.append(PublicInspectApp.getSdkVersion() < 11 ? "Charts/" + this.chartType + ".swf" : this.chartType).append("','");
    // Newlines are stripped, and backslashes, apostrophes and carriage returns escaped, because
    // the data goes inside a single-quoted JavaScript string.
    script.append(this.chartData.toString().replaceAll("\n", "").replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r")).append("',");

    // A size of 0 falls back to the measured view size in dp.
    float density = getResources().getDisplayMetrics().density;
    int width = this.widthDp > 0 ? this.widthDp : (int)(getWidth() / density);
    int height = this.heightDp > 0 ? this.heightDp : (int)(getHeight() / density);

    // The finished call reads showChart(type, data, width, height, false, isJson), for example
    // showChart('Pie2D','<chart/>',300,200,false,false);
    script.append(width).append(",");
    script.append(height).append(",");

    script.append(false).append(",");
    script.append(this.dataFormat == 0 ? "false" : "true").append(");");

    this.webView.loadUrl(script.toString());
  }

  public void loadBackground() {
  }

  /**
   * Without data, the empty-data tip is shown. With data, the chart renders now if the page is
   * ready, or later from the delayed task.
   */
  public void show() {
    if (this.chartData == null) {
      showTextTip();
    } else {
      this.showRequested = true;
      renderChart();
    }
  }

  public void reShow() {
    if (this.showRequested)
      show();
  }

  public void show(String type, ChartData data, boolean isJson)
  {
    setType(type);
    setData(data);
    setIsJson(isJson);
    show();
  }

  public void setBackgroundImageSrc(String src) {
  }

  public void setBackgroundImageSrc(String src, int width, int height) {
  }

  public void setBackgroundColor(String color) {
  }

  public void loadUrl(String url) {
    if (this.webView != null) {
      this.webView.loadUrl(url);
    }
    else
      AppLog.log("[FusionCharts]", "webview is null when loadurl:" + url);
  }

  /**
   * The bar is removed first because adding a view that already has a parent throws. Showing the
   * bar also blanks the chart by reloading the page.
   */
  public void showProgressBar(boolean show)
  {
    if (show) {
      showProgressBar(false);
      if (this.progressBar == null) {
        this.progressBar = new ProgressBarWithText(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.progressBar.setLayoutParams(params);
      }
      hideTextTip();
      addView(this.progressBar);
      showBlank();
    }
    else if ((this.progressBar != null) && (this.progressBar.getParent() != null))
      removeView(this.progressBar);
  }

  /**
   * Reloading clears the drawn chart and resets chartLoaded, so a render waits for the next page
   * finish.
   */
  public void showBlank()
  {
    if (this.webView != null) {
      this.chartLoaded = false;
      this.webView.reload();
    }
  }

  /**
   * Clears showRequested, so reShow and onResume stop rendering until show is called with data
   * again.
   */
  public void showTextTip()
  {
    hideTextTip();
    if (this.tipView == null) {
      this.tipView = new TextView(getContext());
      this.tipView.setText(getContext().getResources().getString(R.string.data_empty));
      this.tipView.setTextSize(22.0F);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      this.tipView.setLayoutParams(params);
    }
    showProgressBar(false);
    addView(this.tipView);
    loadBackground();
    this.showRequested = false;
  }

  public void hideTextTip() {
    if ((this.tipView != null) && (this.tipView.getParent() != null))
      removeView(this.tipView);
  }

  public void setClickable(boolean clickable) {
    super.setClickable(clickable);
    if (this.webView != null)
      this.webView.setClickable(clickable);
  }

  public void onLocalChartClick(int group, int item)
  {
    if (this.clickListener != null) {
      ChartClickListener listener = this.clickListener;
    }
    AppLog.log("[FusionCharts]", "Click:" + group + "," + item);
  }

  /**
   * The web view goes back to the pool without its touch listener, and any chart that borrows it
   * later installs its own.
   */
  public void onPause() {
    showBlank();
    if (this.webView != null) {
      this.webView.setOnTouchListener(null);
      this.webView.setClickable(false);
      callWebViewMethod("onPause");
      FCWebView.release(this.webView);
      this.webView = null;
    }
  }

  /**
   * A web view is borrowed and attached only when none is held, so repeated resumes keep the
   * current one.
   */
  public void onResume() {
    if (this.webView == null) {
      this.webView = ((FCWebView)FCWebView.getWebView(this.getContext(), this.pageClient, this.chromeClient));
      this.webView.setOnTouchListener(touchListener);
      this.webView.setBackgroundColor(0);
      if (this.getChartHeight() == 0)
        this.webView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      else {
        this.webView.setLayoutParams(new RelativeLayout.LayoutParams(PublicInspectApp.dpToPx(this.getChartWidth()), PublicInspectApp.dpToPx(this.getChartHeight())));
      }
      this.addView(this.webView);
      this.showProgressBar(true);
      this.callWebViewMethod("onResume");
      // A pooled view may still show the chart page. In that case it is blanked and reloaded
      // rather than loaded again from scratch.
      if ((this.webView.getUrl() == null) || (!this.webView.getUrl().contains("FusionCharts.html"))) {
        this.chartLoaded = false;
        this.loadUrl();
      }
      else {
        this.chartLoaded = true;
        this.showBlank();
        this.loadBackground();
      }
    }

    // Reapplies the stored clickable flag, because the web view may be a different one after a
    // pause.
    setClickable(isClickable());

    // The first resume never shows the empty-data tip, so a chart still waiting for its first data
    // stays blank.
    if ((this.chartLoaded) && (this.showRequested)) {
      this.renderChart();
    }
    else if ((!this.showRequested) && (!this.firstResume)) {
      this.showTextTip();
    }
    this.firstResume = false;
  }

  // Invokes a no-argument method of the web view by reflection
  private void callWebViewMethod(String methodName)
  {
    if (this.webView != null)
      try
      {
        // getDeclaredMethod looks only at methods declared by the web view's own class. Any
        // failure is logged, and pause or resume carries on.
        Method method = this.webView.getClass().getDeclaredMethod(methodName, new Class[0]);
        method.invoke(this.webView, new Object[0]);
      }
      catch (NoSuchMethodException e)
      {
        Log.i("No such method: " + methodName, e.toString());
      } catch (IllegalAccessException e) {
        Log.i("Illegal Access: " + methodName, e.toString());
      } catch (InvocationTargetException e) {
        Log.d("Invocation Target Exception: " + methodName, e.toString());
      }
  }

  /**
   * Returns a web view that is still held to the pool when the chart leaves the window without an
   * explicit pause.
   */
  protected void onDetachedFromWindow() {
    if (this.webView != null)
      onPause();
    super.onDetachedFromWindow();
  }


}

/*
 * Watches page loads for one FusionCharts view and schedules its render after the chart page has
 * finished loading.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pelrara.publicinspect.AppLog;

final class ChartWebViewClient extends WebViewClient
{
  final FusionCharts chart;

  ChartWebViewClient(FusionCharts chart)
  {
    this.chart = chart;
  }

  public final void onPageFinished(WebView view, String url) {
    AppLog.log("[FusionCharts]", "loadurlFinish:" + url);
    // Acts only on the first finish of the chart page since chartLoaded was last cleared. Any
    // render still pending is cancelled first, so at most one render task is queued.
    if ((!this.chart.chartLoaded) && (url.contains("FusionCharts.html"))) {
      this.chart.chartLoaded = true;
      this.chart.loadBackground();

      if (this.chart.pendingShow != null) {
        this.chart.webView.removeCallbacks(this.chart.pendingShow);
      }

      this.chart.pendingShow = new ShowChartTask(this);

      this.chart.webView.postDelayed(this.chart.pendingShow, 1000L);
    }
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return false;
  }
}

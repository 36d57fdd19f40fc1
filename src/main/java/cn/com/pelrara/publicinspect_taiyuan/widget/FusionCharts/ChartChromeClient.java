/*
 * Keeps default WebChromeClient behaviour and only holds the chart view it serves.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

import android.webkit.WebChromeClient;

final class ChartChromeClient extends WebChromeClient
{
  final FusionCharts chart;

  ChartChromeClient(FusionCharts chart)
  {
    this.chart = chart;
  }
}

/*
 * Delayed render step that clears the chart's pending-task reference, then calls renderChart,
 * which rechecks its own conditions.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

final class ShowChartTask
  implements Runnable
{
  final ChartWebViewClient pageClient;

  ShowChartTask(ChartWebViewClient pageClient)
  {
    this.pageClient = pageClient;
  }

  public final void run() {
    this.pageClient.chart.pendingShow = null;

    this.pageClient.chart.renderChart();
  }
}

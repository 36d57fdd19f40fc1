/*
 * Empty listener type that FusionCharts stores through setOnChartClick.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

public abstract interface ChartClickListener
{
}

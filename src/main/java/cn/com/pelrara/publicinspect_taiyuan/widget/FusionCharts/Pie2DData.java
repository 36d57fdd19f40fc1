/*
 * Loads the Pie2D template and removes all of its set elements.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

public final class Pie2DData extends ChartData
{
  public Pie2DData()
  {
    super(FusionCharts.getPath() + "Data/Pie2D.xml");
    clearSets();
  }
}

/*
 * Loads the MSColumn3D template and strips its datasets and categories, ready for fresh data.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.FusionCharts;

public final class MSColumn3DData extends ChartData
{
  public MSColumn3DData()
  {
    super(FusionCharts.getPath() + "Data/MSColumn3D.xml");
    resetCategories();
  }
}

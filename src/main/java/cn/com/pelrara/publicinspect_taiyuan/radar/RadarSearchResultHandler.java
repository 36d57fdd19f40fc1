/*
 * Connects a searcher's callback to the UI thread: each onResult posts, onto the radar panel, a
 * RadarResultUpdater for this handler's item with the count and points.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import java.util.List;

/**
 * 
 * 雷达执行搜索的回调
 * 
 */
final class RadarSearchResultHandler implements RadarSearchCallback {
	 final MapRadarActivity activity;
	 final RadarSearchRequest radarItem;
	
	 RadarSearchResultHandler(MapRadarActivity activity, RadarSearchRequest radarItem) 
	 {
		 this.activity = activity;
		 this.radarItem = radarItem;
	 }
	 
	 public final void onResult(int count, List points) 
	 {
		 this.activity.radarPanel.post(new RadarResultUpdater(this,count,points));
	 }
}

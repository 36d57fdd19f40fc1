/*
 * Timer task that runs on the Timer's thread for each tick scheduled by scheduleScan. It finds the
 * next item from currentItemIndex whose keyword has a non-empty list in resultsByType, wrapping to
 * 0 past the end. It then marks only that item as running and posts a RadarPointRefreshTask with
 * that list, so all view changes happen on the UI thread.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

final class RadarScanTask extends TimerTask {
	 final MapRadarActivity activity;
	 final GeoPoint  point;
		
	 RadarScanTask(MapRadarActivity activity,GeoPoint point){ 
		 this.activity = activity;
		 this.point = point;
	 }
	 
	 public final void run() {
		 
		 List tmpResults = null;
		 int radarScanSize = this.activity.radarItems.size();
		 // The index may have passed the end after the previous refresh, so it wraps to 0 here.
		 if (this.activity.currentItemIndex >= radarScanSize){
			 //需要循环扫描
			 this.activity.currentItemIndex = 0;
		 }
		
		// Example with three items where only item 2 has results and the index is 1: item 1 is
		// empty, the index moves to 2, and item 2's list is used.
		while(tmpResults == null||tmpResults.size() ==0 )
		{
			 tmpResults = (List)this.activity.resultsByType.get(((RadarSearchRequest)this.activity.radarItems.get(this.activity.currentItemIndex)).getKeyword());
			 if (tmpResults == null || tmpResults.size() == 0){
				 this.activity.currentItemIndex += 1;
				 if (this.activity.currentItemIndex >= radarScanSize){
					 //需要循环扫描
					 this.activity.currentItemIndex = 0;
					 }
			 	}
		}
		 
		 // Clearing every flag first leaves exactly one running item, the one whose points are
		 // about to be drawn.
		 for (Iterator iterator =this.activity.radarItems.iterator(); iterator.hasNext();) {
			 RadarSearchRequest scanItem = (RadarSearchRequest)iterator.next();
			 scanItem.setRunning(false);
			 }
		
		 ((RadarSearchRequest)this.activity.radarItems.get(this.activity.currentItemIndex)).setRunning(true);
		 this.activity.radarPanel.post(new RadarPointRefreshTask(this, tmpResults));
	 }
}

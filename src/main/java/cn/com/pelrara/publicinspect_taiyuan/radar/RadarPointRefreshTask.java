/*
 * Posted by RadarScanTask to show one type's stored results on the radar panel. It clears the
 * points already drawn, then turns each GeoPoint into north-south and east-west distances in
 * metres from the task's centre point. It scales those distances to pixels and adds a breathing
 * MapRadarPoint at each offset. Finally it advances currentItemIndex so the next tick moves on,
 * and refreshes the adapter so the running light follows the shown type.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Iterator;
import java.util.List;

final class RadarPointRefreshTask implements Runnable {
	 final RadarScanTask owner;
	 final List results;
	
	 RadarPointRefreshTask(RadarScanTask owner, List results) {
		 this.owner = owner;
		 this.results = results;
	 }
	 
	 public final void run() {
		 // Removes the previous type's dots, so only this type is on screen.
		 this.owner.activity.radarPanel.removeMapRadaroint();
		 try{
			 // This runs through View.post, so the 200 ms sleep pauses the UI thread between
			 // clearing and drawing.
			 Thread.sleep(200L);
		 	}catch (InterruptedException e) {
			 e.printStackTrace();

		 	 }
	
		 if(this.results!=null && this.results.size() >0){
			 MapRadarActivity context1 = this.owner.activity;
			 GeoPoint coord1 = this.owner.point;
			 for(Iterator<GeoPoint>    locationItem = this.results.iterator();locationItem.hasNext();)
			 {
		        GeoPoint tmplocationItem = (GeoPoint)locationItem.next();
		        // Latitude distance is measured to a point with the centre's longitude, and
		        // longitude distance to a point with the centre's latitude, giving two metre
		        // offsets.
		        double dLatOrig = DistanceUtil.getDistance(coord1,new GeoPoint(tmplocationItem.getLatitudeE6(), coord1.getLongitudeE6()));
		        double dLongOrig = DistanceUtil.getDistance(coord1,new GeoPoint(coord1.getLatitudeE6(), tmplocationItem.getLongitudeE6()));
		        // A point north of the centre gets a negative y, drawn above it; a point east gets
		        // a positive x, drawn to the right.
		        dLatOrig = (coord1.getLatitudeE6() - tmplocationItem.getLatitudeE6()) < 0 ? -dLatOrig : dLatOrig;
		        dLongOrig = (coord1.getLongitudeE6() - tmplocationItem.getLongitudeE6()) > 0 ? -dLongOrig : dLongOrig;	
		        
		        int[] centerXY = new int[2];
		        
		        double scaleTmp  = context1.radarPanel.getScale();
		        // Example: 500 m east with a scale of 0.03 gives x = (int) 15.0 = 15 pixels.
		        centerXY[0] = (int)((dLongOrig * scaleTmp));
		        centerXY[1] = (int)((dLatOrig * scaleTmp));

		        if(context1!=null)
		        {
		        	MapRadarPoint reacherItem = new MapRadarPoint(context1, centerXY[0], centerXY[1]);
		        	reacherItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        	context1.radarPanel.pointLayout.addView(reacherItem);

		        	reacherItem.setVisibility(View.VISIBLE);
		        	reacherItem.startAnimation(MapRadarPoint.breathingInAnim);
		        }
					 
			}
		}
		 
		 // RadarScanTask wraps this index back to 0 when it passes the last item.
		 this.owner.activity.currentItemIndex += 1;
		 this.owner.activity.itemAdapter.notifyDataSetChanged();
    }		 
}

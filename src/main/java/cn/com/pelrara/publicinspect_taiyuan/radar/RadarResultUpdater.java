/*
 * Runs on the UI thread once for each finished search. It stores the count as the item's progress,
 * marks the item stopped, keeps any non-empty result list under the item's keyword in
 * resultsByType, and plots its points around the activity's myLocation in the same way as
 * RadarPointRefreshTask. After each result it checks every item. When all have stopped, it shows
 * the success tip, cancels every searcher and stops the radar animation. It then either starts the
 * timed cycling through scheduleScan or shows the no-data tip, and clears initialScan.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.AppLog;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RadarResultUpdater implements Runnable {
	 final RadarSearchResultHandler owner;
	 final int count;
	 final List results;
		
	 RadarResultUpdater(RadarSearchResultHandler owner, int count, List results) {
		 this.owner = owner;
		 this.count = count;
		 this.results = results;
	 }
	 
	 public final void run(){
		 //雷达执行的查询项结束
		 this.owner.radarItem.setProgress(this.count);
		 this.owner.radarItem.setStopped(true);
		 this.owner.activity.itemAdapter.notifyDataSetChanged();
	
		 // Null or empty results are not stored, so RadarScanTask skips this type; an item whose
		 // keyword matches another's replaces that item's list.
		 if ((this.results != null) && (this.results.size() > 0))
			 this.owner.activity.resultsByType.put(this.owner.radarItem
					 .getKeyword(), this.results);//记录最后的查询结果，用于在雷达查询项循环时显示相应数据
	
		 //输出查询项结束日志
		 AppLog.info("[MapRadar]", this.owner.radarItem.getKeyword() + " :Finished");
		 long start1 = System.currentTimeMillis();
		 // Points are added without removing earlier ones, so while the first scan runs each
		 // finished type adds its dots to those already shown.
		 if(this.results!=null && this.results.size() >0)
		 {
			 MapRadarActivity context1 = this.owner.activity;
			 GeoPoint coord1 = this.owner.activity.myLocation;
			 for(Iterator<GeoPoint>    locationItem = this.results.iterator();locationItem.hasNext();)
			 {
		        GeoPoint tmplocationItem = (GeoPoint)locationItem.next();
		        // Same metre-offset and sign rules as RadarPointRefreshTask, but measured from
		        // myLocation rather than a scan task's point.
		        double dLatOrig = DistanceUtil.getDistance(coord1,new GeoPoint(tmplocationItem.getLatitudeE6(), coord1.getLongitudeE6()));
		        double dLongOrig = DistanceUtil.getDistance(coord1,new GeoPoint(coord1.getLatitudeE6(), tmplocationItem.getLongitudeE6()));
		        dLatOrig = (coord1.getLatitudeE6() - tmplocationItem.getLatitudeE6()) < 0 ? -dLatOrig : dLatOrig;
		        dLongOrig = (coord1.getLongitudeE6() - tmplocationItem.getLongitudeE6()) > 0 ? -dLongOrig : dLongOrig;	
		        
		        int[] centerXY = new int[2];
		        double scaleTmp  = context1.radarPanel.getScale();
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
		// Logs how many milliseconds drawing this type's points took.
		AppLog.debug("[MapRadar]", this.owner.radarItem.getKeyword()+"画点耗时：" + (System.currentTimeMillis() - start1));

		 boolean AllFinished = true;
		 // resetRadar sets every item to not stopped, so this is true only after each item has
		 // reported through its own handler.
		 for (RadarSearchRequest radItem:(ArrayList<RadarSearchRequest>)this.owner.activity.radarItems) {
			 if (!(radItem.isStopped())) {
				 AllFinished = false;
				 break;
				 }
		 	}
		 
		 if (AllFinished) {
			 AppLog.info("[MapRadar]", "MapRadarItemsAllFinshed");
			 this.owner.activity.setRadarStatus(RadarStatus.MAP_RADAR_STATU_SUCCESS);
			 try
		        {
		          // One try covers the loop, so an exception from one searcher's cancelSearch
		          // skips the rest.
		          Iterator iteratorStop = this.owner.activity.radarItems.iterator();

		          while (iteratorStop.hasNext())
		          {
		            RadarSearchRequest stopItem = (RadarSearchRequest)iteratorStop.next();
		            RadarSearcher searcher = stopItem.getListener();

		            searcher.cancelSearch();
		          }
		        }
		        catch (Exception ex)
		        {
		          AppLog.error("[MapRadar]", "停止获取雷达搜索项数据个数异常!" + ex.getMessage(), ex);
		        }
			 if (this.owner.activity.radarPanel != null)
		          this.owner.activity.radarPanel.stopRadarAnim();
		        // Cycling starts only when some type stored results, since RadarScanTask keeps
		        // looking until it finds a non-empty list.
		        if ((this.owner.activity.resultsByType != null) && (this.owner.activity.resultsByType.size() > 0)){
		        	this.owner.activity.scheduleScan(this.owner.activity.myLocation);
		        }
		        else
		        {
					this.owner.activity.setRadarStatus(RadarStatus.MAP_RADAR_STATU_NO_DATA);
		        	
		        }
		        // Lets onResume restart the timer on later resumes.
		        this.owner.activity.initialScan = false;
			}
	 }
}

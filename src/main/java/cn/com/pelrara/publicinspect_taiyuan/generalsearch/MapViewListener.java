/*
 * Logs the map screenshot and load-finished events for the map activity and calls finishMapLoad
 * once the map has loaded. Animation, move and map point-of-interest clicks are ignored.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import cn.com.pelrara.publicinspect.AppLog;

final class MapViewListener implements MKMapViewListener
{
	MapViewListener(MapActivity activity)
	{
		this.activity = activity;
	}

	final MapActivity activity;

	public final void onGetCurrentMap(Bitmap bitmap)
	{
		AppLog.info("[MapActivity]", "地图截图成功");
	}

	public final void onMapAnimationFinish()
	{
	}

	public final void onMapLoadFinish()
	{
		AppLog.info("[MapActivity]", "地图初始化加载完成");
		activity.finishMapLoad();
	}

	public final void onMapMoveFinish()
	{
	}

	public final void onClickMapPoi(MapPoi mapPoi)
	{
	}
}

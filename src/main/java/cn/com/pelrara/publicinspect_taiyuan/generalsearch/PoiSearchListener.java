/*
 * Receives results from the map search service and routes each one to the callback the caller has
 * set. Address results go to the geocode callback, and driving routes go to the route callback.
 * Point-of-interest results take one of two paths. In keyword mode, every response, failed or not,
 * is numbered and passed to the list callback so the collector can count answers. Otherwise, the
 * first hit goes to the single-result callback, or, when that callback is unset, all hits are
 * drawn as an overlay on the activity's map. Callbacks are read only when results arrive.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.ArrayList;
import cn.com.pelrara.publicinspect.AppLog;

/**
 * 数据回调处理包括地图的回调的监听
 * 
 */

public final class PoiSearchListener implements MKSearchListener
{

	private ListResultCallback poiResultCallback;
	/**
	 * Numbers keyword-mode responses from 1. It must be reset with resetRequestCounter between
	 * searches, or the count carries over and the next search completes on its first response.
	 */
	private int requestCounter = 0;
	/**
	 * Guards the increment so that each response gets a distinct number.
	 */
	private Object lock = new Object();
	private boolean keywordSearchMode = false;

	/**
	 * Static, so hits drawn on the map accumulate here across searches and instances; nothing in
	 * this class clears it.
	 */
	public static ArrayList allResults = new ArrayList();

	public PoiSearchListener()
	{
	}

	public PoiSearchListener(MyMapActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The map whose mapView shows overlay results in non-keyword mode; the no-argument constructor
	 * leaves it null until setActivity is called.
	 */
	private MapActivity activity;
	MKSearch search;
	// 地理编码回调
	private AddrResultCallback geocodeCallback;
	// 单个搜索结果回调
	private PoiResultCallback poiSelectCallback;
	// 驾车规划回调
	private DrivingRouteCallback routeCallback;
	/**
	 * Told to clear the selection when a non-keyword search finds nothing or fails, so it must be
	 * set before such a search.
	 */
	PoiSelectionListener2 poiListener;

	@Override
	public final void onGetAddrResult(MKAddrInfo info, int error)
	{
		// A nonzero error is only logged, and no callback is made.
		if (error != 0)
		{
			AppLog.error("MySearchListener", "获取地理编码信息失败，百度地图错误号:" + error);
		}
		else
		{
			// Type 0 and type 1 both go to the same geocode callback; they differ only in the
			// debug log, which shows coordinates for 0 and the address text for 1.
			if (info.type == 0)
			{
				// E6 values are millionths, so a latitude of 37500000 logs as 37.500000.
				AppLog.debug("MySearchListener", String.format("纬度：%f 经度：%f", info.geoPt.getLatitudeE6() / 1e6, info.geoPt.getLongitudeE6() / 1e6));
				if (geocodeCallback != null)
				{
					geocodeCallback.onAddrResult(info);
				}
				else
				{
					AppLog.warn("MySearchListener", "地理编码的回调没有设置！");
				}
			}
			if (info.type == 1)
			{
				AppLog.debug("MySearchListener", "strInfo: " + info.strAddr);
				if (geocodeCallback == null)
				{
					AppLog.warn("MySearchListener", "反地理编码的回调没有设置！");
				}
				else
				{
					geocodeCallback.onAddrResult(info);
				}
			}
		}
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult result, int error)
	{
		// Forwards without checks, so setRouteCallback must be called before any driving route
		// result arrives.
		routeCallback.onDrivingRouteResult(result, error);
	}

	@Override
	public final void onGetPoiResult(MKPoiResult result, int type, int error)
	{
		if (keywordSearchMode)
		{
			AppLog.debug("MySearchListener", "已经进入到多关键字查询");
			int requestId;
			// Every response, including failures, takes the next number, so the collector sees one
			// increment per keyword whatever the outcome.
			synchronized (lock)
			{
				requestId = ++requestCounter;
			}
			// 100: no result found
			if (error == 100)
			{
				AppLog.info("MySearchListener", "未找到兴趣点信息");
				poiResultCallback.onListResult(null, requestId);
			}
			else if (error != 0)
			{
				AppLog.warn("MySearchListener", "搜索出错了");
				poiResultCallback.onListResult(null, requestId);
			}
			else
			{
				if (result == null)
				{
					poiResultCallback.onListResult(null, requestId);
				}
				else
				{
					poiResultCallback.onListResult(result.getAllPoi(), requestId);
				}
			}
		}
		else
		{
			if (error == 100)
			{
				poiListener.onSelectionCleared();
				AppLog.info("MySearchListener", "未找到兴趣点信息");
			}
			else if (error != 0 || result == null)
			{
				AppLog.warn("MySearchListener", "搜索出错了");
				poiListener.onSelectionCleared();
			}
			else
			{
				// 城市中心点搜索的结果在这里回调
				if (poiSelectCallback != null)
				{
					// Only the first hit is passed on; an empty list is logged as a failure to
					// find a centre point.
					if (result != null && result.getAllPoi() != null && result.getAllPoi().size() > 0)
					{
						poiSelectCallback.onPoiResult(result.getAllPoi().get(0));
					}
					else
					{
						AppLog.error("MySearchListener", "获取城市的某个点作为中心点失败");
					}
				}
				else
				{
					// Hits are added to the static allResults before drawing, so that list grows
					// with every such search.
					allResults.addAll(result.getAllPoi());
					PoiOverlay poiOverlay = new MyPoiOverlay(this, activity, activity.mapView);
					poiOverlay.setData(result.getAllPoi());
					// Clearing first means this overlay replaces every other overlay on the map,
					// including a location overlay added earlier.
					activity.mapView.getOverlays().clear();
					activity.mapView.getOverlays().add(poiOverlay);
					activity.mapView.refresh();
					// Pans to the first hit that has a coordinate; if no hit has one, the map
					// stays where it is.
					for (MKPoiInfo info : result.getAllPoi())
					{
						if (info.pt != null)
						{
							activity.mapView.getController().animateTo(info.pt);
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult result, int error)
	{

	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
	{
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int error)
	{
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult result, int error)
	{
	}

	@Override
	public final void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
	{
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int error)
	{
		AppLog.info("MySearchListener", "兴趣点信息:" + type + " ," + error);
	}

	public final void setKeywordSearchMode(boolean flag)
	{
		// Switches onGetPoiResult between the counted list path and the single-result or overlay
		// path until it is changed again.
		keywordSearchMode = flag;
	}

	public final void setActivity(MyMapActivity activity)
	{
		this.activity = activity;
	}

	public final void setPoiResultCallback(ListResultCallback callback)
	{
		poiResultCallback = callback;
	}

	public final void resetRequestCounter()
	{
		this.requestCounter = 0;
	}

	public final void setGeocodeCallback(AddrResultCallback callback)
	{
		geocodeCallback = callback;
	}

	public final void setPoiSelectCallback(PoiResultCallback callback)
	{
		poiSelectCallback = callback;
	}

	public final void setRouteCallback(DrivingRouteCallback callback)
	{
		routeCallback = callback;
	}

	public final void setPoiListener(PoiSelectionListener2 l)
	{
		poiListener = l;
	}

}

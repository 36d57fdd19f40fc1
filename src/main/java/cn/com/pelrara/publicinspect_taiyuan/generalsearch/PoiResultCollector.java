/*
 * Collects the answers of a multi-keyword search into the locating service's shared results list
 * and finishes the search once the last answer is in. Each call appends its points while holding
 * the lock on that list. When the reported count reaches the keyword count, the current position
 * goes first, the adapter is refreshed, loading stops and a search-finished broadcast is sent.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

final class PoiResultCollector implements ListResultCallback
{
	PoiResultCollector(LocateService service, String[] keywords)
	{
		this.service = service;
		this.keywords = keywords;
	}

	final LocateService service;
	final String[] keywords;

	public final void onListResult(List poiList, int resultCount)
	{
		synchronized (service.results)
		{
			if (poiList != null)
			{
				service.results.addAll(poiList);
			}
		}
		// resultCount is the running answer number, so with three keywords the third answer
		// completes the search whether or not it brought any points.
		if (resultCount >= keywords.length)
		{
			MKPoiInfo currentPoi = new MKPoiInfo();
			currentPoi.address = service.lastLocation.getAddrStr();
			currentPoi.name = "我的当前位置";
			currentPoi.ePoiType = 0;
			currentPoi.pt = new GeoPoint((int) (service.lastLocation.getLatitude() * 1000000), (int) (service.lastLocation.getLongitude() * 1000000));
			service.results.add(0, currentPoi);
			service.adapter.setmData(service.results);
			// A size of one means only the inserted current position is present, so no keyword
			// returned anything.
			if ((service.results == null) || (service.results.size() <= 1))
			{
				Toast.makeText(service.getApplication(), "搜索无结果", Toast.LENGTH_LONG).show();
			}
			service.adapter.notifyDataSetChanged();
			service.loadingView.setLoading(false);
			service.searching = false;
			Intent intent = new Intent("cn.com.pelrara.publicinspect_taiyuan.generalsearch.searchfinish");
			service.sendBroadcast(intent);
		}
	}
}

/*
 * Android service that owns the Baidu map engine, a POI search object and a location client for
 * the app. onCreate wires them together and starts locating. Each start command requests a fresh
 * fix and resets the two pending flags, and each bind returns a binder over this instance. The
 * location client, the item click listener, the callback and the broadcast switch are static, so
 * they are shared with screens that never bind. Keyword search clears the shared result list,
 * prepares the search listener and sends its requests on a worker thread while the loading view
 * shows progress.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import cn.com.pelrara.publicinspect.AppLog;

/**
 * 定位与检索服务：持有百度地图引擎、定位客户端和检索对象，定位结果交给LocateLocationListener，
 * 检索结果交给PoiSearchListener。
 */
public final class LocateService extends Service
{
	/**
	 * Public and static so a screen can install itself as the receiver of location results.
	 * MapActivity and ChooseCityActivity clear it on destroy, but only while it still holds their
	 * own callback.
	 */
	public static LocationCallback locationCallback;
	static boolean broadcastLocate = true;
	private static AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Static so setNeedLocate can reach it without an instance. It is null until the first
	 * onCreate, and setNeedLocate checks for that.
	 */
	private static LocationClient locationClient;

	BDLocation lastLocation;
	boolean saveCityPending;
	boolean failToastPending;
	/**
	 * The same list backs the adapter built in onCreate; searchNearby clears it inside a block
	 * synchronized on the list.
	 */
	final List<MKPoiInfo> results = new ArrayList<MKPoiInfo>();
	POILocationAdapter adapter;
	LocateView loadingView;
	boolean searching;
	public SearchStateListener searchListener;

	private BMapManager mapManager;
	private MKSearch search;
	private PoiSearchListener poiSearchListener;

	@Override
	public void onCreate()
	{
		super.onCreate();
		mapManager = new BMapManager(getApplicationContext());
		mapManager.init("BAIDU_MAP_KEY_PLACEHOLDER", new GeneralErrorListener(this));
		poiSearchListener = new PoiSearchListener();
		search = new MKSearch();
		search.init(mapManager, poiSearchListener);
		// The listener is given the search object only after init, because the listener was
		// created before the search existed.
		poiSearchListener.search = search;
		adapter = new POILocationAdapter(this, results);
		loadingView = new LocateView(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocateLocationListener(this));
		// Both flags start true so the first fix is handled as a new request; onStartCommand sets
		// them again for every later start.
		saveCityPending = true;
		failToastPending = true;
		locationClient.start();
		AppLog.info("[LocateService]", "定位服务已创建");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// 每次启动都是一次新的定位请求
		saveCityPending = true;
		failToastPending = true;
		locationClient.requestLocation();
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new LocateBinder(this);
	}

	@Override
	public void onDestroy()
	{
		locationClient.stop();
		mapManager.destroy();
		super.onDestroy();
	}

	/**
	 * 是否需要把定位到的城市广播出去；需要时重新定位一次
	 */
	public static void setNeedLocate(boolean needLocate)
	{
		broadcastLocate = needLocate;
		// Turning the switch off only changes the flag. Turning it on also asks for a fix, unless
		// the service has never been created.
		if (needLocate && locationClient != null)
		{
			locationClient.requestLocation();
		}
	}

	public static void setItemClickListener(AdapterView.OnItemClickListener listener)
	{
		itemClickListener = listener;
	}

	public BDLocation getLocation()
	{
		return lastLocation;
	}

	public PoiSearchListener getSearchListener()
	{
		return poiSearchListener;
	}

	public MKSearch getSearch()
	{
		return search;
	}

	public BMapManager getMapManager()
	{
		return mapManager;
	}

	/**
	 * 以center为中心、radius米为半径检索关键字
	 */
	public void searchKeyword(String keyword, GeoPoint center, int radius)
	{
		search.poiSearchNearBy(keyword, center, radius);
	}

	/**
	 * 依次检索多个关键字，结果汇总到results，全部返回后发出searchfinish广播
	 */
	public void searchNearby(String[] keywords, GeoPoint center)
	{
		synchronized (results)
		{
			results.clear();
		}
		// The listener is switched to keyword mode, given a collector for this keyword set and has
		// its request counter reset before any request is sent, so counts from an earlier search
		// do not carry over.
		getSearchListener().setKeywordSearchMode(true);
		getSearchListener().setPoiResultCallback(new PoiResultCollector(this, keywords));
		getSearchListener().resetRequestCounter();
		searching = true;
		loadingView.setLoading(true);
		// searching and the progress bar are set before the thread starts, so both are on before
		// any result can arrive.
		new Thread(new KeywordSearchTask(this, keywords, center)).start();
	}

	/**
	 * 检索结果列表，点击某一项交给setItemClickListener设置的监听器
	 */
	public View createLocateView(Activity activity)
	{
		// Returns the single view created in onCreate, so every caller gets the same instance.
		return loadingView;
	}

	/**
	 * 检索结果视图：加载时显示进度条，下面是结果列表
	 */
	final class LocateView extends LinearLayout
	{
		final ProgressBar progress;

		LocateView(Context context)
		{
			super(context);
			setOrientation(VERTICAL);
			progress = new ProgressBar(context);
			addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			ListView list = new ListView(context);
			// The list uses the service's adapter over results, so this view has to be built after
			// the adapter, as onCreate does.
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Clicks are dropped until setItemClickListener has been called. The listener
					// is read at click time, so it can be replaced later.
					if (itemClickListener != null)
					{
						itemClickListener.onItemClick(parent, view, position, id);
					}
				}
			});
			addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		void setLoading(boolean loading)
		{
			// GONE rather than INVISIBLE, so the list moves up into the space the progress bar
			// leaves.
			progress.setVisibility(loading ? VISIBLE : GONE);
		}
	}
}

/*
 * Shows a radar screen that searches around the current location for each POI type, then cycles
 * through the types and plots each one's points. onCreate loads type ids and names from a database
 * query, or from saved preferences when the query returns no rows. initMapRadar then builds one
 * RadarSearchRequest per type, attaches the list adapter and calls startScan, which hands every
 * item's searcher the same centre and radius. Each result comes back through
 * RadarSearchResultHandler and RadarResultUpdater, which fill resultsByType and call scheduleScan
 * once every item has stopped. RadarScanTask then walks currentItemIndex over the items on a
 * timer. scanTimer is cancelled on pause, stop and back, and onResume restarts it only after the
 * first full scan has stored some data.
 */
package cn.com.pelrara.publicinspect_taiyuan.radar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.HumanStats;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PoiType;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.tasks.ExecSqlDao;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;
import cn.com.pelrara.publicinspect_taiyuan.widget.MapRadarPanel;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 地图雷达
 */
public class MapRadarActivity extends BaseActivity
{
	
	/** 雷达面板 */
	MapRadarPanel radarPanel;
	/** 点击显示列表项类型和个数的ListView */
	private ListView itemListView;
	/** 点击显示列表项类型和个数的Adapter */
	MapRadarItemListAdapter itemAdapter;
	/** 各类型雷达执行查询的结果 */
	Hashtable resultsByType;
	/** LOG_TAG */
	private final String logTag8 = "[MapRadar]";
	
	/** 搜索半径（米） */
	private int searchRadius = 10000;
	
	private TextView titleText;
	private Button backButton;
	
	/** 当前所在地理位置 */
	GeoPoint myLocation = null;
	/** 搜索项的集合。 */
	ArrayList radarItems = null;
	/** 当前循环到的搜索项 */
	int currentItemIndex = 0;
	/** 扫描定时状态量 */
	public Timer scanTimer;
	/** 是否第一次扫描 */
	boolean initialScan = true;
	/** POI类型Ids */
	ArrayList typeIds = new ArrayList();
	/** POI类型名称 */
	ArrayList typeNames = new ArrayList();

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initMapRadar, because that method looks up the panel,
		// title and list views with findViewById.
		setContentView(R.layout.nearby_radar);
		//初始化查询项ID及类型名称
		initMapRadarItemID();
		// 初始化雷达对象
		initMapRadar();
		HumanStats.isReady();
	}
	/**
	 * POI类型
	 */
	public void initMapRadarItemID()
	{
		ExecSqlDao.getInstance();
		// Each row is read by the keys "typeid" and "typename"; the id is cast to String and
		// parsed with a default of 0, so a non-numeric id becomes 0.
		List<Map<String, Object>> myStatic = ExecSqlDao.execSql("select typeid,typename from  dlsys.tcDicPublicPOIType order by typeid");
		List<PoiType> poiTypes = new ArrayList<PoiType>();
		if (myStatic != null && myStatic.size() > 0)
		{

			for (int i = 0; i < myStatic.size(); i++)
			{
				// Each row appends one entry to both typeIds and typeNames, so the two lists stay
				// index-aligned and initMapRadar pairs them by index.
				typeIds.add(NumberParser.parseInt((String)myStatic.get(i).get("typeid"), 0));
				typeNames.add(myStatic.get(i).get("typename"));
				poiTypes.add(new PoiType(NumberParser.parseInt((String)myStatic.get(i).get("typeid"), 0) + "", (String)myStatic.get(i).get("typename")));
			}
			if (poiTypes.size() > 0)
			{
				// Saving the parsed types lets a later launch whose query returns nothing still
				// build the same items from preferences.
				PreferenceUtil.saveList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE",poiTypes);
			}
		}
		else
		{
			// Fallback when the query gives null or no rows; if preferences hold nothing either,
			// typeIds stays empty and initMapRadar uses its three fixed items.
			poiTypes = PreferenceUtil.loadList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE");
			if (poiTypes != null && poiTypes.size() > 0)
			{
				for (int i = 0; i < poiTypes.size(); i++)
				{
					// Stored ids go through the same String cast and parse with default 0 as the
					// query path.
					Integer typeid = NumberParser.parseInt((String)poiTypes.get(i).getTypeId(), 0);
					String typename = poiTypes.get(i).getTypeName();
					typeIds.add(typeid);
					typeNames.add(typename);
				}
			}
			
		}


	}
	/**
	 * 初始化查询项
	 */
	public void initMapRadar()
	{
		//当前所在地理位置
		if (AppConfig.isTestMode() || MainActivity.locateService.getLocation() == null)
		myLocation = AppConfig.getCityGeoPoint();
		else
			myLocation = new GeoPoint((int) (MainActivity.locateService.getLocation().getLatitude() * 1e6), (int) (MainActivity.locateService.getLocation().getLongitude() * 1e6));

		radarPanel = (MapRadarPanel)findViewById(R.id.map_radar_panel);
		radarItems = new ArrayList();
		// The panel gets the same radius (10000 m) that startScan passes to every searcher.
		radarPanel.setSearchRadius(searchRadius);
		
		titleText = (TextView)findViewById(R.id.radar_title_txt);
		titleText.setText(R.string.map_radar_title);
		backButton = (Button)findViewById(R.id.radar_title_back);
		backButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The timer is cancelled before finish so the cycling task stops posting work once
				// the screen closes.
				if(scanTimer!=null)
					scanTimer.cancel();
				finish();
			}
		});
	
		// With no types from either source, three fixed items with type ids 1, 2 and 3 are built,
		// each with a NearbySearcher for that id.
		if(typeIds == null || typeIds.size() == 0 )
		{
			RadarSearchRequest case_item = new RadarSearchRequest(this, "城管事件", R.drawable.icon_anjian, 1, new NearbySearcher(1,this));
			radarItems.add(case_item);
			
			RadarSearchRequest parts_item = new RadarSearchRequest(this, "城管部件", R.drawable.icon_anjian, 2, new NearbySearcher(2,this));
			radarItems.add(parts_item);
			
			RadarSearchRequest garison_item = new RadarSearchRequest(this, "城管机关", R.drawable.icon_inspect, 3, new NearbySearcher(3,this));
			radarItems.add(garison_item);
		}
		else
		{
			for(int i = 0;i<typeIds.size();i++)
			{
				//获取POI类型对应的图标
				int  id  = getResources().getIdentifier("icon_publicpoi"+typeIds.get(i),"drawable", "cn.com.pelrara.publicinspect_taiyuan");
			
				// The icon is looked up by name, for example type id 5 gives drawable
				// "icon_publicpoi5"; getIdentifier returns 0 when no such drawable exists.
				RadarSearchRequest case_item = new RadarSearchRequest(this, (String)typeNames.get(i), id, (Integer)typeIds.get(i), new NearbySearcher((Integer)typeIds.get(i),this));
				radarItems.add(case_item);
			}
		}

		
		
		itemListView = (ListView)radarPanel.findViewById(R.id.map_radar_item_list);
		// The adapter keeps a reference to radarItems itself, so items added later through
		// addMapRadarItem appear at its next refresh.
		itemAdapter = new MapRadarItemListAdapter(this, radarItems,this);
		itemListView.setAdapter(itemAdapter);
		
		// Resetting before any search starts means every item counts as unfinished until its own
		// result arrives.
		resetRadar();
		
		if (resultsByType == null) {
			resultsByType = new Hashtable();
		} else {
			resultsByType.clear();
		}

		// Searches are issued at once; the periodic cycling begins only after RadarResultUpdater
		// sees every item stopped.
		startScan();
	}

	/**
	 * 启动扫描并且定时显示搜索点
	 */
	private void startScan()
	{
		// The panel shows the scanning tip and animation while the searches run;
		// RadarResultUpdater stops the animation when all finish.
		setRadarStatus(RadarStatus.MAP_RADAR_STATU_SCANNING);
		radarPanel.startRadarAnim();
		resultsByType.clear();

		try
		{
			// One try covers the whole loop, so an exception from one searcher skips the searches
			// of the items after it.
			for (Iterator iterator = radarItems.iterator(); iterator.hasNext();)
			{
				RadarSearchRequest radarItem = (RadarSearchRequest)iterator.next();
				AppLog.info(logTag8, radarItem.getRetryCount() + " :start");

				RadarSearcher searcher = radarItem.getListener();

				// Each search gets its own handler bound to its item, so the result updates that
				// item's progress and stored points.
				searcher.search(myLocation, searchRadius, new RadarSearchResultHandler(this, radarItem));
			}
		}
		catch (Exception radarException)
		{
			AppLog.error(logTag8, radarException.getMessage(), radarException);
		}
	}

	/**
	 * 启动扫描任务
	 */
	void scheduleScan(GeoPoint location)
	{
		// Each call creates a new Timer and stores it in scanTimer, which is the one the back,
		// pause and stop handlers cancel.
		scanTimer = new Timer();
		// The first tick runs 1.5 s after scheduling and then one every 2.5 s, each showing the
		// next type that has stored results.
		scanTimer.schedule(new RadarScanTask(this,location), 1500L, 2500L);
	}

	/**
	 * 设置雷达状态(文字描述)
	 * @param status
	 */
	void setRadarStatus(RadarStatus status)
	{
		try
		{
			switch (status)
			{
				case MAP_RADAR_STATU_WAITING :
					radarPanel.setRadarTip("");
					break;
				case MAP_RADAR_STATU_LOCATING :
					radarPanel.setRadarTip(this.getString(R.string.map_radar_tips_locating));
					break;
				case MAP_RADAR_STATU_SCANNING :
					radarPanel.setRadarTip(this.getString(R.string.map_radar_tips_scanning));
					break;
				case MAP_RADAR_STATU_SUCCESS :
					String success = MapRadarActivity.this.getString(R.string.map_radar_tips_success);
					// The success text is a format string filled with searchRadius, so it shows
					// 10000 with the default radius.
					success = String.format(success, searchRadius);
					radarPanel.setRadarTip(success);
					break;
				case MAP_RADAR_STATU_LOCATE_ERROR :
					radarPanel.setRadarTip(this.getString(R.string.map_radar_tips_locate_fail));
					break;
				case MAP_RADAR_STATU_SEARCH_FAIL :
					radarPanel.setRadarTip(this.getString(R.string.map_radar_tips_search_fail));
					break;
				case MAP_RADAR_STATU_NET_FAIL :
					radarPanel.setRadarTip(this.getString(R.string.map_radar_tips_net_fail));
					break;
				// This status and the next one show a Toast rather than changing the panel tip.
				case MAP_RADAR_STATU_FAST_CLICK :
					Toast.makeText(this, MapRadarActivity.this.getString(R.string.map_radar_tips_fask_click), Toast.LENGTH_LONG).show();
					break;
				case MAP_RADAR_STATU_OPENING_MAP :
					Toast.makeText(this, MapRadarActivity.this.getString(R.string.map_radar_tips_fask_click), Toast.LENGTH_LONG).show();
					break;
				case MAP_RADAR_STATU_NO_DATA :
					radarPanel.setRadarTip(this.getString(R.string.map_radar_tips_nodata));
					break;
			}
		}
		catch (Exception ex)
		{
			// Any exception while setting the tip is logged and swallowed, so a status change
			// never stops the caller.
			AppLog.error(logTag8, "setRadarStatus异常！" + ex.getMessage(), ex);
		}

	}

	/**
	 * 获取雷达是否展开
	 * @return
	 */
	public boolean getRadarIsShow(){
		
		// isShown is true only when the panel and all its ancestors are visible.
		return radarPanel.isShown();
		
	}
	@Override
	protected void onPause()
	{
		// A cancelled Timer cannot be reused, so onResume goes through scheduleScan, which builds
		// a new one.
		if(scanTimer!=null)
			scanTimer.cancel();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		if(scanTimer!=null)
			scanTimer.cancel();
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// initialScan becomes false only in RadarResultUpdater once every item has finished, so a
		// resume during the first scan starts no timer.
		if (initialScan == false)
		{
			// The timer is restarted only when some type has stored results, since RadarScanTask
			// keeps looking for a non-empty list.
			if(resultsByType!=null&&resultsByType.size()>0)
			scheduleScan(myLocation);
		}

	}
	/**
	 * 设置当前指定位置
	 * @param point
	 */
	public void setMyLocation(GeoPoint point){
		// Changes the centre for later calls only; a scheduled RadarScanTask keeps the point it
		// was built with.
		myLocation = point;
	}
	/**
	 * 添加查询项
	 * @param movItem
	 */
	public void addMapRadarItem(RadarSearchRequest movItem){
		// Items are told apart by getTypeId(). One whose value matches an existing item is
		// ignored.
		for(Iterator iterator = radarItems.iterator();iterator.hasNext();){
			RadarSearchRequest itemExist = (RadarSearchRequest) iterator.next();
			if(itemExist.getTypeId() == movItem.getTypeId())
				return;
		}
		// The adapter shares this list, so the new item shows after its next notifyDataSetChanged.
		radarItems.add(movItem);
	}
	/**
	 * 点击列表项的相对应项
	 * @param itemID
	 */
	public void gotoMapRadarItem(int itemID){
		// itemID is an index into radarItems, and values out of range do nothing. The searcher
		// receives the item's getTypeId() value.
		if(itemID<radarItems.size()&&itemID>=0)
		{
			RadarSearchRequest item = (RadarSearchRequest) radarItems.get(itemID);
			AppLog.info(logTag8, "gotoMapRadarItem:" + item.keyword);
			RadarSearcher searcher = item.getListener();
			searcher.selectItem(item.getTypeId());
		}
	}
	/**
	 * 获取查询项个数
	 * @return
	 */
	public int getMapRadarItemCount(){
		// Returns 0 before initMapRadar has created the list.
		return radarItems == null?0:radarItems.size();
	}
	/**
	 * 重置雷达
	 */
	private void resetRadar()
	{
		// Clears the tip, then marks each item not stopped with progress 0, so the adapter hides
		// its count and greys out its cell.
		setRadarStatus(RadarStatus.MAP_RADAR_STATU_WAITING);
		for (Iterator it = radarItems.iterator(); it.hasNext();)
		{
			RadarSearchRequest item = (RadarSearchRequest)it.next();
			item.setStopped(false);
			item.setProgress(0);
		}

	}
	
	
}

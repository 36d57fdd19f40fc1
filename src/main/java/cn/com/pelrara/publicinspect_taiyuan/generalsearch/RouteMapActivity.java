/*
 * Shows a planned driving route on the map and lets the user step through it or hand it to an
 * external navigation app. onCreate reads the route ends from the intent extras and either
 * searches at once or waits for finishLocation to supply the current position as the start. Once
 * showDrivingRoute has stored a route, currentRoute and currentStepIndex drive nodeClick.
 * nodeClick moves the camera, the single step marker and the step text, and updates the two arrow
 * buttons.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKStep;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteMapActivity extends MapActivity {
	static final String TAG = RouteMapActivity.class.getSimpleName();
	/**
	 * 路线规划中：两个节点时搜索类型
	 */
	private int searchType;
	/**
	 * 起点节点
	 */
	private MKPlanNode startNode;
	/**
	 * 终点节点
	 */
	private MKPlanNode endNode;

	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver = null;

	View stepDetailView;// 导航步骤详细view

	ImageView prevStepButton = null;
	ImageView nextStepButton = null;
	TextView stepContentText;
	TextView totalDistanceView = null;
	/**
	 * Index convention: -1 is the start point, 0 to n-1 are the route's steps and n is the end
	 * point, where n is getNumSteps(); -2 means no route has been shown yet.
	 */
	int currentStepIndex = -2;
		
	MKRoute currentRoute = null;
	private OverlayItem stepMarkerItem;
	ItemizedOverlay markerOverlay;
	RouteOverlay routeOverlay = null;
	
    private  boolean routeLoaded = false;
    
    private LinearLayout navigation;

	private PoiSearchListener locateHelper;//!< 定位帮助类

	private LocateService locateService;

	/**
	 * 显示驾车搜索结果中的第一条路线
	 */
	static void showDrivingRoute(RouteMapActivity activity, MKDrivingRouteResult result) {
		// One RouteStepOverlay is reused and added to the map only once, so a new result replaces
		// the drawn route instead of stacking overlays.
		if (activity.routeOverlay == null) {
			activity.routeOverlay = new RouteStepOverlay(activity, activity, activity.mapView);
		}
		activity.routeOverlay.setData(result.getPlan(0).getRoute(0));
		activity.totalDistanceView.setText("总距离:" + result.getPlan(0).getDistance() + "米");
		if (!activity.mapView.getOverlays().contains(activity.routeOverlay)) {
			activity.mapView.getOverlays().add(activity.routeOverlay);
		}
		activity.mapView.refresh();
		activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
		activity.mapView.getController().animateTo(activity.routeOverlay.getCenter());
		// The index is reset to -1 so that browsing a new route begins at its start point.
		activity.currentRoute = result.getPlan(0).getRoute(0);
		activity.currentStepIndex = -1;
	}

	/**
	 * 确保步骤标记图层已创建并加入地图
	 */
	static void addMarkerOverlay(RouteMapActivity activity) {
		// showStepMarker adds items to markerOverlay without a null check, so this must have run
		// before the first marker is shown.
		if (activity.markerOverlay == null) {
			activity.markerOverlay = new ItemizedOverlay(activity.getResources().getDrawable(R.drawable.icon_openmap_focuse_mark),
					activity.mapView);
		}
		if (!activity.mapView.getOverlays().contains(activity.markerOverlay)) {
			activity.mapView.getOverlays().add(activity.markerOverlay);
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildTitle("路线规划", true, "");

		// poiInfoLayout and routePlanView are inherited fields; the route-plan layout is inflated
		// into the POI info container, and both start hidden.
		poiInfoLayout = (LinearLayout) findViewById(R.id.map_poi_simple_info);
		poiInfoLayout.setVisibility(View.GONE);
		routePlanView = LayoutInflater.from(this).inflate(R.layout.routeplan2, poiInfoLayout);
		routePlanView.setVisibility(View.GONE);		
		stepDetailView = findViewById(R.id.step_detail);
		stepContentText = (TextView) findViewById(R.id.step_content);
		navigation = (LinearLayout) findViewById(R.id.navigation);
		prevStepButton = (ImageView) findViewById(R.id.pre);
		nextStepButton = (ImageView) findViewById(R.id.next);
		totalDistanceView = (TextView) findViewById(R.id.total_distance);		
		Button goBackButton = (Button) findViewById(R.id.map_title_back);
		goBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		OnClickListener nodeClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				nodeClick(v);
			}
		};
		// Browsing starts at the start point, so previous starts disabled and next enabled.
		prevStepButton.setImageResource(R.drawable.left_unable);	
		prevStepButton.setClickable(false);
		prevStepButton.setOnClickListener(nodeClickListener);
		nextStepButton.setImageResource(R.drawable.right);			
		nextStepButton.setClickable(true);
		nextStepButton.setOnClickListener(nodeClickListener);
		navigation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a route there are no end points to pass on, so the click does nothing.
				if (currentRoute == null) {
					return;
				}
				NaviPara para = new NaviPara();
				para.startPoint = currentRoute.getStart();
				para.startName = "从这里开始";
				para.endPoint = currentRoute.getEnd();
				para.endName = "到这里结束";
				try {
					// Passes the route's two end points to the external map app; when it cannot
					// navigate, a dialog offers to install it.
					BaiduMapNavigation.openBaiduMapNavi(para, RouteMapActivity.this);
				} catch (BaiduMapAppNotSupportNaviException e) {
					Log.e(TAG, "[onClick]", e);
					AlertDialog.Builder builder = new AlertDialog.Builder(RouteMapActivity.this);
					builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new RouteNavigateYesListener(RouteMapActivity.this));
					builder.setNegativeButton("取消", new DialogDismissListener(RouteMapActivity.this));
					builder.create().show();
				}
			}
		});
		Bundle bdl = this.getIntent().getExtras();
		// searchType chooses how the ends arrive: 0 carries both ends from the search screen, 1 a
		// destination in degrees, 2 a destination in E6 units; for 1 and 2 the start comes from
		// finishLocation.
		searchType = bdl.getInt("searchType");
		double latitude = 0;
		double longitude = 0;
		switch (searchType) {
		case 0:
			String startDesc = bdl.getString("startAddDesc");
			// Bundle.getInt returns 0 for a missing key, so a point is built anyway and then
			// dropped by the containsKey check, leaving a node with only a name.
			int startLat = bdl.getInt("startLat");
			int startLon = bdl.getInt("startLon");
			startNode = new MKPlanNode();
			startNode.name = startDesc;
			GeoPoint point = new GeoPoint(startLat, startLon);
			startNode.pt = bdl.containsKey("startLat") ? point : null;

			String endDesc = bdl.getString("endAddDesc");
			int endLat = bdl.getInt("endLat");
			int endLon = bdl.getInt("endLon");
			endNode = new MKPlanNode();
			endNode.name = endDesc;
			GeoPoint endPoint = new GeoPoint(endLat, endLon);
			endNode.pt = bdl.containsKey("endLat") ? endPoint : null;

			if(startNode != null) {
				GeoPoint p = startNode.pt;
				if (p != null) {
					// Both ends are set at this point, so the driving search starts right away
					// instead of waiting for a location fix.
					mapView.getController().animateTo(p);
				}
				// A node with a name alone is looked up in the chosen city (its spelling, as the city-centre search is given).
				mkSearch.drivingSearch(AppConfig.getUserName(), startNode, AppConfig.getUserName(), endNode);
			}
			break;
		case 1:
			latitude = bdl.getDouble("latitude", 0);
			longitude = bdl.getDouble("longitude", 0);
			// A missing extra defaults to 0, and a zero or negative value leaves endNode unset.
			// The values are in degrees and are scaled by 1E6 as elsewhere.
			if (latitude > 0 && longitude > 0) {
				// Example: 30.5 degrees becomes 30500000; the cast drops any fraction below one
				// millionth of a degree.
				GeoPoint endpointTmp = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
				mapView.getController().animateTo(endpointTmp);
				endNode = new MKPlanNode();
				endNode.pt = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
			}

			break;
		case 2:
			String endAddDesc = bdl.getString("endAddDesc");
			int endLat2 = bdl.getInt("endLat");
			int endLon2 = bdl.getInt("endLon");
			endNode = new MKPlanNode();
			endNode.name = endAddDesc;
			// Here the point is set without a containsKey check, so a missing extra gives 0 for
			// that coordinate.
			GeoPoint p2 = new GeoPoint(endLat2, endLon2);
			endNode.pt = p2;
			break;
		default:
			break;
		}
		//定位
		locateService = MainActivity.locateService;
		// The locate service comes from a static field of MainActivity, so it must exist before
		// this screen opens.
		locateHelper = locateService.getSearchListener();
		locateHelper.setRouteCallback(new RouteSearchResultListener(this));
		Log.d(TAG, "[onCreate]end");
	}
	
	@Override
	public void finishLocation() {
		if(searchType == 1 
				|| searchType == 2 
 ) {
			double currentLat = currentLocation.getLatitude();
			double currentLon = currentLocation.getLongitude();
			if (currentLat > 0 && currentLon > 0) {
				startNode = new MKPlanNode();
				startNode.pt = new GeoPoint((int)(currentLat*1E6), (int)(currentLon*1E6));
				mkSearch.drivingSearch(null, startNode, null, endNode);
				
			}
		}
	}
	
	/**
     * 显示将要被进行的步骤
     * @param step 路线步骤
     */
	final void showStepMarker(MKStep step) {
		// A null step only refreshes the map. One OverlayItem is created on first use and then
		// moved, so at most one step marker is shown.
		if(step != null){
			if (stepMarkerItem == null) {
				stepMarkerItem = new OverlayItem(step.getPoint(), "mark", null);
				markerOverlay.addItem(stepMarkerItem);
			} else {            
				stepMarkerItem.setGeoPoint(step.getPoint());
				markerOverlay.updateItem(stepMarkerItem);
			}
		}		
		mapView.refresh();
	}
	
	/**
	 * 浏览路线节点
	 */
	public void nodeClick(View v) {
		if (currentRoute == null) {
			return;
		}
		
		//上一步：当前处于起点时跳到终点
		if(prevStepButton.equals(v) && currentStepIndex == -1){
			currentStepIndex = currentRoute.getNumSteps();
			stepDetailView.setVisibility(View.VISIBLE);
			stepContentText.setText(R.string.end_tag);
			MKStep step =currentRoute.getStep(currentStepIndex-1);
			GeoPoint point = step.getPoint();
			mapView.getController().animateTo(point);
			showStepMarker(currentRoute.getStep(currentStepIndex-1));
		//上一步：当前处于第一个步骤时回到起点
		}else if(prevStepButton.equals(v) && currentStepIndex == 0){
			currentStepIndex--;
			stepDetailView.setVisibility(View.VISIBLE);
			stepContentText.setText(R.string.begin_tag);
			mapView.getController().animateTo(currentRoute.getStep(0).getPoint());
			showStepMarker(currentRoute.getStep(0));

		//上一步：回到前一个步骤
		}else if(prevStepButton.equals(v) && currentStepIndex > 0){
			currentStepIndex--;
			mapView.getController().animateTo(currentRoute.getStep(currentStepIndex).getPoint());
			showStepMarker(currentRoute.getStep(currentStepIndex));
			stepDetailView.setVisibility(View.VISIBLE);
			stepContentText.setText(currentRoute.getStep(currentStepIndex).getContent());
		}
		//下一步：当前处于终点时跳到起点
		if(nextStepButton.equals(v) && currentStepIndex == currentRoute.getNumSteps()){
			currentStepIndex = -1;
			stepDetailView.setVisibility(View.VISIBLE);
			stepContentText.setText(R.string.begin_tag);
			mapView.getController().animateTo(currentRoute.getStep(0).getPoint());
			showStepMarker(currentRoute.getStep(0));
		//下一步：当前处于最后一个步骤时前进到终点
		}else if(nextStepButton.equals(v) && currentStepIndex == currentRoute.getNumSteps() - 1){
			mapView.getController().animateTo(currentRoute.getStep(currentStepIndex).getPoint());
			showStepMarker(currentRoute.getStep(currentStepIndex));
			currentStepIndex = currentStepIndex + 1;			
			stepDetailView.setVisibility(View.VISIBLE);
			stepContentText.setText(R.string.end_tag);
		//下一步：前进到后一个步骤
		}else if(nextStepButton.equals(v) && currentStepIndex < currentRoute.getNumSteps() - 1){
			currentStepIndex = currentStepIndex + 1;	
			mapView.getController().animateTo(currentRoute.getStep(currentStepIndex).getPoint());
			showStepMarker(currentRoute.getStep(currentStepIndex));
			stepDetailView.setVisibility(View.VISIBLE);
			stepContentText.setText(currentRoute.getStep(currentStepIndex).getContent());
		}

		// Button states are recomputed from the new index. Previous is disabled only at the start,
		// and next only at the end.
		if(currentStepIndex == -1){
			prevStepButton.setImageResource(R.drawable.left_unable);
			prevStepButton.setClickable(false);
		} else {
			prevStepButton.setImageResource(R.drawable.left);
			prevStepButton.setClickable(true);
		}
		
		if(currentStepIndex == currentRoute.getNumSteps()){
			nextStepButton.setImageResource(R.drawable.right_unable);
			nextStepButton.setClickable(false);
		} else {
			nextStepButton.setImageResource(R.drawable.right);
			nextStepButton.setClickable(true);
		}
	}	  
	
	/**
	 * 回退一个页面
	 */
	public void goBack(View v) {
		finish();
	}

}

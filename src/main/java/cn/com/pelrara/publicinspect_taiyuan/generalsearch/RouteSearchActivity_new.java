/*
 * Screen where the user sets the start and end of a driving route and then opens RouteMapActivity
 * with them. Each end can be typed, taken from the current location, or picked on a map screen.
 * Each end is held twice, as the text in its field and as an MKPlanNode with a name and/or a
 * point, and at search time the field text decides which of these is sent. Location fixes arrive
 * through a static callback slot on LocateService, which this screen claims in onCreate and
 * onResume and releases in onDestroy.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.com.pelrara.publicinspect_taiyuan.BaseActivity;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.report.ChooseLocActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 驾车路线查询
 */
public class RouteSearchActivity_new extends BaseActivity implements OnClickListener {
	private static final String TAG = RouteSearchActivity_new.class.getSimpleName();
	/**
	 * 广播接收器
	 */
	private BroadcastReceiver receiver = null;
	/**
	 * 地图引擎管理类
	 */
	public BMapManager mapManager;
	/**
	 * 百度地图SDK定位入口
	 */
	public LocateService locateService;
	/**
	 * 搜索入口
	 */
	protected MKSearch searchManager;
	/**
	 * 用户起点，用输入起点时使用
	 */
	private EditText rsStartEt;
	/**
	 * 用户终点，用输入终点时使用
	 */
	private EditText rsEndEt;
	/**
	 * 起点终点交换按钮
	 */
	private ImageButton rsTransferButton;
	/**
	 * 地图上选定按钮
	 */
	private Button rsMapPointButton;
	/**
	 * 我的位置按钮
	 */
	private Button rsLocationButton;
	/**
	 * 收藏地址按钮
	 */
	private Button rsFavoriteButton;
	/**
	 * 进度对话框
	 */
	private ProgressDialog progressDialog;
	/**
	 * 搜索按钮
	 */
	private Button searchButton;
	/**
	 * 起点节点
	 */
	private MKPlanNode startNode = new MKPlanNode();
	/**
	 * 终点节点
	 */
	private MKPlanNode endNode = new MKPlanNode();
	/**
	 * 是否正在定位
	 */
	private boolean isLocating = false;
	/**
	 * 定位回调监听
	 */
	public LocationCallback locationListener = new LocationReceiver(this);

	/**
	 * 当前定位结果
	 */
	public BDLocation currentLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//定位
		locateService = MainActivity.locateService;
		//地图
		mapManager = locateService.getMapManager();
		searchManager = locateService.getSearch();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.route_search);

		rsStartEt = (EditText) findViewById(R.id.startPoint);
		rsEndEt = (EditText) findViewById(R.id.endPoint);

		rsTransferButton = (ImageButton) findViewById(R.id.bTrans);
		rsMapPointButton = (Button) findViewById(R.id.bMapPoint);
		rsLocationButton = (Button) findViewById(R.id.bMyLoc);
		rsFavoriteButton = (Button) findViewById(R.id.bFav);
		searchButton = (Button) findViewById(R.id.bSearch);

		rsTransferButton.setOnClickListener(this);
		rsMapPointButton.setOnClickListener(this);
		rsLocationButton.setOnClickListener(this);
		rsFavoriteButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		Button b = (Button) findViewById(R.id.routesearch_back);
		b.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The slot holds a single callback, so only the most recently registered screen gets
		// fixes; onResume claims it again after another screen took it.
		LocateService.locationCallback = locationListener;
	}
	
	/**
	 * Fills the focused field, start before end, when my-location was pressed or the field is
	 * empty; the point is stored in E6 units. isLocating is cleared only after a positive fix,
	 * even when no field was filled.
	 */
	public void finishLocation() {
		double currentLat = currentLocation.getLatitude();
		double currentLon = currentLocation.getLongitude();
		if (currentLat > 0 && currentLon > 0) {
			if (rsStartEt.isFocused() && (isLocating ||"".equals(rsStartEt.getText().
					toString()))) {			
				rsStartEt.setText("我的位置");
				GeoPoint point = new GeoPoint(
						(int) (currentLat * 1E6),
						(int) (currentLon * 1E6));
				startNode.pt = point;
			} else if (rsEndEt.isFocused() && (isLocating ||"".equals(rsEndEt.getText().
					toString()))) {
				rsEndEt.setText("我的位置");
				GeoPoint point = new GeoPoint(
						(int) (currentLat * 1E6),
						(int) (currentLon * 1E6));
				endNode.pt = point;
			}
			isLocating = false;
		}
	}
	/**
	 * 关闭进度条
	 */
	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Clears the slot only while it still holds this screen's listener, so a screen registered
		// later is not unhooked.
		if (LocateService.locationCallback == locationListener) {
			LocateService.locationCallback = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocateService.locationCallback = locationListener;
	}

	/**
	 * 回退一个页面
	 */
	public void goBack(View v) {
		finish();
	}

	/**
	 * 按钮点击事件响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 起终点对调
		case R.id.bTrans:
			// Text and nodes are swapped together, so each node stays paired with its field.
			Editable editable = rsStartEt.getText();
			rsStartEt.setText(rsEndEt.getText());
			rsEndEt.setText(editable);

			MKPlanNode tmpNode = startNode;
			startNode = endNode;
			endNode = tmpNode;
			break;
		// 从地图上选定
		case R.id.bMapPoint:
			// Request code 2 stands for the start field and 3 for the end field, and
			// onActivityResult uses them to pick the node; with neither field focused nothing
			// opens.
			if (rsStartEt.isFocused()) {
				startActivityForResult(new Intent(this,
						ChooseLocActivity.class), 2);
			} else if (rsEndEt.isFocused()) {
				startActivityForResult(new Intent(this,
						ChooseLocActivity.class), 3);
			}
			break;
		case R.id.bMyLoc:
			// isLocating lets finishLocation overwrite a focused field that already has text.
			isLocating = true;
			Intent intent = new Intent(this, LocateService.class);
			startService(intent);
			Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
			break;
		case R.id.bSearch:
			String startText = rsStartEt.getText().toString();
			if (startText == null || startText.equals("")) {
				Toast.makeText(this, "请选择起点", Toast.LENGTH_SHORT).show();
				break;
			}
			// The two marker texts set by finishLocation and onActivityResult mean the node
			// already holds a point; any other text is a typed place, so its name is taken and an
			// older point is dropped.
			if (!startText.equals("我的位置") && !startText.equals("地图上选定")) {
				startNode.name = startText;
				startNode.pt = null;
			}

			String endText = rsEndEt.getText().toString();
			if (endText == null || endText.equals("")) {
				Toast.makeText(this, "请选择终点", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!endText.equals("我的位置") && !endText.equals("地图上选定")) {
				endNode.name = endText;
				endNode.pt = null;
			}

			// Type 0 tells RouteMapActivity that both ends come in this intent and that it should
			// search at once.
			Intent intent0 = new Intent(this, RouteMapActivity.class);
			intent0.putExtra("searchType", 0);

			// A typed place has a name alone: it goes without a point, and the route search finds it by name.
			intent0.putExtra("startAddDesc", startNode.name);
			if (startNode.pt != null) {
				intent0.putExtra("startLat", startNode.pt.getLatitudeE6());
				intent0.putExtra("startLon", startNode.pt.getLongitudeE6());
			}

			intent0.putExtra("endAddDesc", endNode.name);
			if (endNode.pt != null) {
				intent0.putExtra("endLat", endNode.pt.getLatitudeE6());
				intent0.putExtra("endLon", endNode.pt.getLongitudeE6());
			}

			startActivity(intent0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; a cancelled pick or a missing intent leaves both nodes
		// unchanged.
		if (resultCode != -1 || data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		case 2:
			// The picker's extras use the keys latitude, longtitude and addressDesc; non-positive
			// coordinates leave the field and node as they were.
			double startLat = bundle.getDouble("latitude", 0);
			double startLon = bundle.getDouble("longtitude", 0);
			String startDesc = bundle.getString("addressDesc");
			if (startLat > 0 && startLon > 0) {
				GeoPoint point = new GeoPoint(
						(int) (startLat * 1E6),
						(int) (startLon * 1E6));
				rsStartEt.setText("地图上选定");
				startNode.pt = point;
				startNode.name = startDesc;
			}
			break;
		case 3:
			double endLat = bundle.getDouble("latitude", 0);
			double endLon = bundle.getDouble("longtitude", 0);
			String endDesc = bundle.getString("addressDesc");
			if (endLat > 0 && endLon > 0) {
				GeoPoint point = new GeoPoint(
						(int) (endLat * 1E6),
						(int) (endLon * 1E6));
				rsEndEt.setText("地图上选定");
				endNode.pt = point;
				endNode.name = endDesc;
			}
			break;
		}
	}
}

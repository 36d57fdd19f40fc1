/*
 * Shows the points of interest near the user for one search item, as a list and as map markers.
 * onCreate reads the item from the intent, turns its type into server type ids with typeIdsOf,
 * centres the map with searchCenter, and starts a LoadNearByPOIsTask behind a cancelable progress
 * dialog. placeLabelsOnMap0 expects searchResults to hold AddressItem entries before it runs. It
 * uses typeIDs to pick the list adapter, then adds one marker per result. placePhoneOnMap0 reacts
 * to a tapped marker. SwitchActivity reuses typeIdsOf, searchCenter and the two search constants.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 我的周边：当前位置周边某类的案件或机构，列表和地图标注
 */
public class NearBySearchActivity extends Activity {

    /**
     * Prefix for every AppLog line written by this screen.
     */
    String tag = "[NearBySearchActivity]";

    /**
     * 搜索半径（米，与分类页周边数目的半径相同）和最多条数
     */
    static final String SEARCH_RADIUS = "10000";
    static final String SEARCH_MAX = "50";

    /**
     * Raw list of AddressItem, cast entry by entry in placeLabelsOnMap0 and placePhoneOnMap0.
     */
    List searchResults;
    ProgressDialog progressDialog;
    MapView mapView;
    ListView listView;
    TextView popupView;
    /**
     * Set once in onCreate, and read later by placeLabelsOnMap0 to choose between the case adapter
     * and the institution adapter.
     */
    String typeIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_search);
        SearchItem item = (SearchItem) getIntent().getSerializableExtra("key");
        // A "titieName" extra, when present, takes the place of the item's own text as the screen
        // title.
        String title = getIntent().getStringExtra("titieName");
        ((TextView) findViewById(R.id.nearby_title)).setText(title != null ? title : item.getText());
        ((Button) findViewById(R.id.nearby_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.nearby_list);
        mapView = (MapView) findViewById(R.id.nearby_map);
        popupView = (TextView) findViewById(R.id.nearby_popup);

        // typeIDs must be set here, before any results arrive, because placeLabelsOnMap0 reads it.
        typeIDs = typeIdsOf(item);
        GeoPoint center = searchCenter();
        mapView.getController().animateTo(center);
        // The Handler is created on the UI thread inside onCreate, so it is bound to the main
        // looper.
        LoadNearByPOIsTask task = new LoadNearByPOIsTask(new DataLoadedCallback(this, new Handler(), item));
        // The last two arguments make the dialog indeterminate and cancelable by the user.
        progressDialog = ProgressDialog.show(this, null, "正在加载数据, 请稍候...", true, true);
        // The listener receives the task, so cancelling the dialog can reach the running load.
        progressDialog.setOnCancelListener(new CancelDialogListener(this, task));
        AppLog.info(tag, "查询周边:" + typeIDs);
        // Parameter order is type ids, radius, maximum count, then latitude and longitude in
        // microdegrees as strings, e.g. latitude 30.5 is sent as "30500000".
        task.execute(new String[]{typeIDs, SEARCH_RADIUS, SEARCH_MAX,
                center.getLatitudeE6() + "", center.getLongitudeE6() + ""});
    }

    /**
     * 搜索项的类型转成服务器的兴趣点类型：1、2 为案件，3 为机构
     */
    static String typeIdsOf(SearchItem item) {
        String type = item.getType();
        // The match ignores case, so "cg_anjian" also gives "1,2".
        if ("CG_ANJIAN".equalsIgnoreCase(type)) {
            return "1,2";
        } else if ("CG_JIGUAN".equalsIgnoreCase(type)) {
            return "3";
        } else if ("ALL".equalsIgnoreCase(type)) {
            return "1,2,3";
        }
        // Any other type is passed to the server unchanged.
        return type;
    }

    /**
     * 有定位结果时以当前位置为中心，否则用城市中心点
     */
    static GeoPoint searchCenter() {
        // The locate service and its last location are both checked, so a service with no fix yet
        // falls back to the city point.
        if (MainActivity.locateService != null && MainActivity.locateService.getLocation() != null) {
            BDLocation location = MainActivity.locateService.getLocation();
            // Degrees times 1E6 are truncated by the int cast, e.g. 30.1234567 gives 30123456.
            return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
        }
        return AppConfig.getCityGeoPoint();
    }

    /**
     * 显示查询结果：列表和地图标注
     */
    @SuppressWarnings("unchecked")
    void placeLabelsOnMap0(SearchItem item) {
        // "1,2" and "1,2,3" both start with "1" and get the case adapter. "3" gets the institution
        // adapter.
        if (typeIDs.startsWith("1")) {
            listView.setAdapter(new NearbyCaseAdaptor(this, (List<AddressItem>) searchResults));
        } else {
            listView.setAdapter(new NearByCGJiguanAdapter(this, (List<AddressItem>) searchResults));
        }
        // A single overlay holds every result, and each marker uses the icon_anjian drawable.
        NearBySearchOverlay overlay = new NearBySearchOverlay(this,
                getResources().getDrawable(R.drawable.icon_anjian), mapView, item);
        // Markers are added in searchResults order, so a marker index equals the list position.
        for (Object o : searchResults) {
            overlay.addItem((AddressItem) o);
        }
        mapView.getOverlays().add(overlay);
        // Centres the map on the first result.
        mapView.getController().animateTo(((AddressItem) searchResults.get(0)).getPoint());
    }

    /**
     * 点击标注：在地图上显示该点的名称、地址和电话，列表滚到该项
     */
    void placePhoneOnMap0(int index, NearBySearchOverlay overlay) {
        // Because markers were added in list order, index is also the list row, which the
        // setSelection call below relies on.
        AddressItem poi = (AddressItem) overlay.getItem(index);
        String text = poi.getName() + "\n" + poi.getAddress();
        // The phone line is appended only when the phone is non-null and not blank after trimming.
        if (poi.getPhone() != null && !"".equals(poi.getPhone().trim())) {
            text = text + "\n" + poi.getPhone();
        }
        popupView.setText(text);
        popupView.setVisibility(View.VISIBLE);
        listView.setSelection(index);
        mapView.getController().animateTo(poi.getPoint());
    }
}

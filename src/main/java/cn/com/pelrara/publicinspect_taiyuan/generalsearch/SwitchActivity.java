/*
 * Runs the same nearby search as NearBySearchActivity on one screen that toggles between a list
 * and a map. onCreate starts with the list visible and the map frame hidden. It registers a map
 * listener and a my-location overlay, installs its own LocateService.locationCallback, and starts
 * a LoadNearByPOIsTask with NearBySearchActivity's type mapping, centre and constants. showResults
 * fills the list and a marker overlay from dataList and moves searchMode from AUTO to SEARCH_RES.
 * onDestroy removes the location callback only if it is still this screen's, and destroys the map.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

import cn.com.pelrara.publicinspect.AddressItem;
import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.MainActivity;
import cn.com.pelrara.publicinspect_taiyuan.R;

/**
 * 周边列表和地图切换界面：加载当前位置周边某类的兴趣点，在列表和地图之间切换显示
 */
public class SwitchActivity extends Activity {
    /**
     * Prefix for AppLog lines; showResults reads it through the activity it is given.
     */
    final String TAG = "[SwitchActivity]";

    Dialog loadingDialog;
    AsyncTask loadTask;
    /**
     * Raw list of AddressItem that showResults reads; it must be set before showResults runs.
     */
    List dataList;
    /**
     * Starts as AUTO; showResults switches it to SEARCH_RES once results are on screen.
     */
    SearchMode searchMode = SearchMode.AUTO;
    BDLocation currentLocation;
    LocationData locationData = new LocationData();
    MyLocationOverlay myLocationOverlay;
    MapView mapView;
    private ListView listView;
    private View mapFrame;
    private TextView popupView;
    private Button switchButton;
    private SearchItem searchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_search);
        searchItem = (SearchItem) getIntent().getSerializableExtra("key");
        ((TextView) findViewById(R.id.nearby_title)).setText(searchItem.getText());
        ((Button) findViewById(R.id.nearby_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.nearby_list);
        mapFrame = findViewById(R.id.nearby_map_frame);
        mapView = (MapView) findViewById(R.id.nearby_map);
        popupView = (TextView) findViewById(R.id.nearby_popup);
        switchButton = (Button) findViewById(R.id.nearby_switch);
        // The layout is shared with NearBySearchActivity, and only this screen makes the switch
        // button visible.
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchView();
            }
        });
        // Hiding the map frame here means the first tap on the switch button shows the map.
        mapFrame.setVisibility(View.GONE);

        // The map manager is passed only when the locate service exists; otherwise null is passed.
        mapView.regMapViewListener(MainActivity.locateService != null ? MainActivity.locateService.getMapManager() : null,
                new SwitchMapListener(this));
        // The my-location overlay is added before the result overlay that showResults adds later.
        myLocationOverlay = new MyLocationOverlay(mapView);
        mapView.getOverlays().add(myLocationOverlay);
        // This replaces the static callback shared across screens; onDestroy clears it again.
        LocateService.locationCallback = new SwitchLocationListener(this);

        // Uses the same rule as the other nearby screen: the current fix if there is one, else the
        // city point.
        GeoPoint center = NearBySearchActivity.searchCenter();
        mapView.getController().animateTo(center);
        loadTask = new LoadNearByPOIsTask(new SwitchDataCallback(this, new Handler()));
        loadingDialog = ProgressDialog.show(this, null, "正在加载数据, 请稍候...", true, true);
        // The listener receives the activity, so it can reach loadTask and the dialog through it.
        loadingDialog.setOnCancelListener(new SwitchCancelListener(this));
        // Same parameter order as NearBySearchActivity: type ids, radius, maximum count, latitude
        // E6, longitude E6.
        loadTask.execute(new String[]{NearBySearchActivity.typeIdsOf(searchItem), NearBySearchActivity.SEARCH_RADIUS,
                NearBySearchActivity.SEARCH_MAX, center.getLatitudeE6() + "", center.getLongitudeE6() + ""});
    }

    @Override
    protected void onPause() {
        // The MapView is paused before super.onPause and resumed after super.onResume, in mirrored
        // order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The instanceof check leaves alone a callback that another screen installed after this
        // one.
        if (LocateService.locationCallback instanceof SwitchLocationListener) {
            LocateService.locationCallback = null;
        }
        mapView.destroy();
        super.onDestroy();
    }

    /**
     * 列表和地图之间切换
     */
    void switchView() {
        // The button text names the view the next tap will show, e.g. "地图" while the list is on
        // screen.
        if (mapFrame.getVisibility() == View.VISIBLE) {
            mapFrame.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            switchButton.setText("地图");
        } else {
            listView.setVisibility(View.GONE);
            mapFrame.setVisibility(View.VISIBLE);
            switchButton.setText("列表");
        }
    }

    /**
     * 数据到达后填充列表和地图标注，进入结果展示状态
     */
    static void showResults(SwitchActivity activity, SearchMode mode) {
        AppLog.info(activity.TAG, "显示查询结果，当前状态:" + mode);
        // A new adapter wraps dataList on each call, rather than updating an old adapter.
        activity.listView.setAdapter(new MyItemListAdaptor(activity, activity.dataList));
        InterestPointOverlay overlay = new InterestPointOverlay(activity,
                activity.getResources().getDrawable(R.drawable.icon_anjian), activity.mapView, activity.searchItem);
        for (Object o : activity.dataList) {
            overlay.addItem((AddressItem) o);
        }
        activity.mapView.getOverlays().add(overlay);
        // refresh makes the map draw the overlay that was just added.
        activity.mapView.refresh();
        activity.searchMode = SearchMode.SEARCH_RES;
    }

    /**
     * 点击地图上的兴趣点，显示其名称和地址
     */
    static void showPoint(SwitchActivity activity, SearchItem item, int index, InterestPointOverlay overlay) {
        AddressItem poi = (AddressItem) overlay.getItem(index);
        // Unlike NearBySearchActivity's popup, this one shows only the name and address, without
        // the phone.
        activity.popupView.setText(poi.getName() + "\n" + poi.getAddress());
        activity.popupView.setVisibility(View.VISIBLE);
        activity.mapView.getController().animateTo(poi.getPoint());
    }

    /**
     * 周边列表：每项显示图标和名称
     */
    static final class MyItemListAdaptor extends BaseAdapter {
        private final Context context;
        private final List items;

        MyItemListAdaptor(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Expects a non-null list; the constructor stores whatever it is given.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyItemViewHolder holder;
            // New row views are inflated once and tagged with their holder; recycled rows reuse
            // that holder instead of looking up views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.nearby_switch_item, null);
                holder = new MyItemViewHolder(this);
                holder.title = (TextView) convertView.findViewById(R.id.nearby_switch_item_title);
                holder.icon = (ImageView) convertView.findViewById(R.id.nearby_switch_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (MyItemViewHolder) convertView.getTag();
            }
            holder.title.setText(((AddressItem) items.get(position)).getName());
            // Every row shows the same icon, whatever the item's type.
            holder.icon.setImageResource(R.drawable.icon_anjian);
            return convertView;
        }
    }
}

/*
 * Lets the user pick a point on the map and returns it to the caller as latitude and longitude in
 * degrees, address text and, when known, district and street. onCreate takes the starting point
 * from a "location" extra; failing that, from the current location when the chosen city matches
 * the saved one; otherwise from the city's default point. It then centres the map, places a marker
 * overlay, and wires a MapTouchListener and a GeocodeResultListener that share one Handler. The
 * geocode callback is attached to the shared locator in onCreate and onResume and detached in
 * onPause and onStop, and confirming is refused while querying is true.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect_taiyuan.R;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.AddrResultCallback;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.PoiSearchListener;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.TapBlockingOverlay;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ChooseLocActivity extends MapActivity
{
    /**
     * 当前选中的点的地址描述
     */
    String               addressDesc  = "";

    TextView             addressText;
    OverlayItem          marker;
    TapBlockingOverlay   overlay;
    boolean              showTip      = true;
    TextView             tipView;
    GeoPoint             center;
    boolean              querying;

    String               district;
    String               street;
    private Button       confirmButton;
    protected PoiSearchListener  locator;

    private AddrResultCallback   locationListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        buildTitle("选择位置", true, "");

        poiInfoLayout = (LinearLayout) this.findViewById(R.id.map_poi_simple_info);
        poiInfoView = LayoutInflater.from(this).inflate(R.layout.choose_location_map, poiInfoLayout);

        addressText = (TextView) poiInfoView.findViewById(R.id.choose_location_map_addr);
        tipView = (TextView) poiInfoView.findViewById(R.id.choose_location_map_tip);
        confirmButton = (Button) poiInfoView.findViewById(R.id.choose_location_map_confirm_btn);

        if (showTip)
        {

            tipView.setText("长按地图可以修改位置");
            tipView.setVisibility(View.VISIBLE);
        }
        else
        {
            tipView.setVisibility(View.GONE);
        }

        locator = locationService.getSearchListener();

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // While querying is true the address fields may still be changing, so the result
                // is held back and only a toast is shown.
                if (querying)
                {
                    Toast.makeText(ChooseLocActivity.this, "正在查询地址信息，请稍后", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent i = new Intent();
                    // district and street are put only when non-empty, so a reader gets no extra
                    // at all rather than an empty string.
                    if (district != null && !"".equals(district))
                        i.putExtra("district", district);
                    if (street != null && !"".equals(street))
                        i.putExtra("street", street);
                    // Microdegrees become degrees as doubles, e.g. 37870000 gives 37.87. The key
                    // keeps the spelling "longtitude", which LocationActivity uses too.
                    i.putExtra("latitude", center.getLatitudeE6() / 1E6);//纬度
                    i.putExtra("longtitude", center.getLongitudeE6() / 1E6);//经度
                    i.putExtra("addressDesc", addressDesc);
                    ChooseLocActivity.this.setResult(RESULT_OK, i);
                    ChooseLocActivity.this.finish();
                }
            }
        });

        // 查看页面上报场景的参数
        String[] location = getIntent().getStringArrayExtra("location");
        // Expects exactly three strings: latitude and longitude in microdegrees, then the address.
        // Numbers that don't parse become -1, and center is set only when both are positive, but
        // addressDesc is taken either way.
        if (location != null && location.length == 3)
        {
            addressDesc = location[2];
            int latitude = NumberParser.toInt(location[0], -1);
            int longitude = NumberParser.toInt(location[1], -1);
            if ((latitude > 0) && (longitude > 0))
            {
                center = new GeoPoint(latitude, longitude);
            }
        }

        // Falls back to another starting point when either the address or a usable centre is
        // missing from the extra.
        if (addressDesc == null || center == null)
        {
            // 如果保存的就是记录的城市或者当前最后一个城市，就优先定位
            String choosedCityCode = AppConfig.getCityCode();
            String defaultCity = PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", "");
            if (choosedCityCode.equalsIgnoreCase(defaultCity) || AppConfig.getCityName().equalsIgnoreCase(defaultCity))
            {
                BDLocation loc = locationService.getLocation();
                // 定位返回错误码时视为定位失败
                if (loc == null || loc.getLocType() == 62 || loc.getLocType() == 63 || loc.getLocType() >= 162)
                {
                    Toast.makeText(this, "位置初始化失败，请检查网络", Toast.LENGTH_LONG).show();
                    AppLog.log("[ChooseLocActivity]", "上报问题选择位置我的位置获取失败");
                    return;
                }

                addressDesc = loc.getAddrStr();
                district = loc.getDistrict();
                street = loc.getStreet();
                // Degrees are scaled and truncated to microdegrees, e.g. 37.8706 becomes 37870600.
                center = new GeoPoint((int) (loc.getLatitude() * 1e6), (int) (loc.getLongitude() * 1e6));
            }
            else
            {
                // 如果是未存过的城市，就定位到该城市
                addressDesc = PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", "");
                center = AppConfig.getCityGeoPoint();
            }
        }

        mapView.getController().setCenter(center);
        addressText.setText(addressDesc);

        marker = new OverlayItem(center, "", "");
        poiInfoLayout.setVisibility(View.VISIBLE);

        // Created on the UI thread here, so both listeners can post work back to that thread.
        final Handler handler = new Handler();
        final MapTouchListener mapTouchListener = new MapTouchListener(this, handler);
        mapView.regMapTouchListner(mapTouchListener);
        locationListener = new GeocodeResultListener(this, handler);
        locator.setGeocodeCallback(locationListener);

        overlay = new ChooseLocOverlay(this, this.getResources().getDrawable(R.drawable.mid_marker), mapView);
        overlay.addItem(marker);
        mapView.getOverlays().add(overlay);
        mapView.refresh();
        Toast.makeText(this, "长按地图可以修改位置", Toast.LENGTH_LONG).show();
    }

    /**
     * 地址不够精确时补上最近的兴趣点，如 "迎泽大街" 加 "五一广场附近"
     */
    void updateAddrByPoi(String nearbyPoiName)
    {
        // Concatenates with no separator and never resets, so each call appends again to whatever
        // addressDesc already holds.
        addressDesc = addressDesc + nearbyPoiName;
    }

    @Override
    public void onPause()
    {
        // Detached so that geocode results arriving while paused are not delivered to this
        // activity's listener.
        locator.setGeocodeCallback((AddrResultCallback) null);
        // pausedFlag stays true during the pause only in test mode; onResume sets it back to
        // false.
        pausedFlag = AppConfig.isTestMode();
        super.onPause();
    }

    @Override
    public void onStop()
    {
        locator.setGeocodeCallback((AddrResultCallback) null);
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-attached after super.onResume, restoring what onPause and onStop removed.
        locator.setGeocodeCallback(locationListener);

        pausedFlag = false;
    }

}

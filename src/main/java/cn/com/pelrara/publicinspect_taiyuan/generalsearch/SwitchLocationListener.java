/*
 * Copies each location fix into SwitchActivity's locationData and redraws the my-location overlay
 * on the map.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.location.BDLocation;

/**
 * 获取当前地理位置的回调函数
 */
final class SwitchLocationListener implements LocationCallback {
    final SwitchActivity activity;

    SwitchLocationListener(SwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocation(BDLocation bdLocation) {
        activity.currentLocation = bdLocation;
        // Latitude, longitude, direction and the fix radius as accuracy are all written before
        // setData, so the overlay gets one complete update. The map is refreshed last to draw it.
        activity.locationData.latitude = activity.currentLocation.getLatitude();
        activity.locationData.longitude = activity.currentLocation.getLongitude();
        // 设置方向信息
        activity.locationData.direction = activity.currentLocation.getDerect();
        activity.locationData.accuracy = activity.currentLocation.getRadius();
        activity.myLocationOverlay.setData(activity.locationData);
        activity.mapView.refresh();
    }
}

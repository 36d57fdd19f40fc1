/*
 * Location callback for the route search screen.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.location.BDLocation;

/**
 * 定位结果回调函数
 */
final class LocationReceiver implements LocationCallback {


    final RouteSearchActivity_new activity;

    LocationReceiver(RouteSearchActivity_new activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocation(BDLocation bdLocation) {
        // The fix is stored before finishLocation is called, so currentLocation already holds it
        // when that method runs.
        activity.currentLocation = bdLocation;
        activity.finishLocation();
    }
}

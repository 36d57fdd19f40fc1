/*
 * Handles map touches for ChooseLocActivity, and only a long press acts. It marks a query as
 * running, shows a loading message and starts a reverse geocode for the pressed point. It then
 * moves the single marker to that point and pans the map there. GeocodeResultListener later clears
 * the querying flag.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.os.Handler;
import android.view.View;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class MapTouchListener implements MKMapTouchListener {
    final ChooseLocActivity activity;
    final Handler handler;

    MapTouchListener(ChooseLocActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onMapClick(GeoPoint arg0) {
    }

    @Override
    public void onMapDoubleClick(GeoPoint arg0) {
    }

    @Override
    public void onMapLongClick(GeoPoint point) {
        //长按地图，重新选择位置
        activity.tipView.setVisibility(View.INVISIBLE);
        activity.showTip = false;
        // This is set before the geocode starts; GeocodeResultListener resets it to false once a
        // result arrives.
        activity.querying = true;
        handler.post(new LoadingTextRunnable(this));
        activity.center = point;
        //进行地址解析，重新获取地址信息
        activity.mkSearch.reverseGeocode(point);

        //清除原有标记
        activity.overlay.removeItem(activity.marker);

        //创建新标记
        activity.marker = new OverlayItem(point, "", "");

        //添加新标记
        activity.overlay.addItem(activity.marker);

        // The redraw is needed for the marker swap above to show on the map.
        activity.mapView.refresh();

        activity.mapView.getController().animateTo(point);
    }
}

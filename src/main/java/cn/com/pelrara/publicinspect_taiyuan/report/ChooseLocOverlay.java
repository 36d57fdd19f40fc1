/*
 * Map overlay for ChooseLocActivity. It passes the marker drawable and map view to
 * TapBlockingOverlay and keeps a reference to the activity.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.TapBlockingOverlay;

import com.baidu.mapapi.map.MapView;

final class ChooseLocOverlay extends TapBlockingOverlay {
    final ChooseLocActivity activity;

    ChooseLocOverlay(ChooseLocActivity activity, Drawable drawable, MapView mapView) {
        super(drawable, mapView);
        this.activity = activity;
    }
}

/*
 * Map listener for SwitchActivity that ignores moves, POI clicks, animations and load completion.
 * A captured map image only prints a fixed console message, and the bitmap is unused.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

/**
 * 地图截图监听器
 */
final class SwitchMapListener implements MKMapViewListener {
    final SwitchActivity activity;

    @Override
    public final void onMapMoveFinish() {
    }

    @Override
    public final void onClickMapPoi(MapPoi poi) {
    }

    @Override
    public final void onGetCurrentMap(Bitmap bitmap) {
        System.out.println("真的 可以截图么？？");
    }

    @Override
    public final void onMapAnimationFinish() {
    }


    @Override
    public final void onMapLoadFinish() {
    }

    SwitchMapListener(SwitchActivity activity) {
        this.activity = activity;
    }
}

/*
 * Map overlay of interest points for one search item. A tap logs the index and asks SwitchActivity
 * to show that point, passing this overlay along.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

import cn.com.pelrara.publicinspect.AppLog;

/**
 * 兴趣点图层，处理兴趣点的点击
 */
final class InterestPointOverlay extends TapBlockingOverlay {

    final SwitchActivity activity;
    final SearchItem item;


    @Override
    protected final boolean onTap(int index) {
        AppLog.info(activity.TAG, "兴趣点" + index + "被点击");
        SwitchActivity.showPoint(activity, item, index, this);
        // The return value comes from TapBlockingOverlay, so this override adds the display step
        // but keeps the parent's tap result.
        return super.onTap(index);
    }

    InterestPointOverlay(SwitchActivity activity, Drawable drawable, MapView mapView, SearchItem item) {
        super(drawable, mapView);
        this.activity = activity;
        this.item = item;
    }

}

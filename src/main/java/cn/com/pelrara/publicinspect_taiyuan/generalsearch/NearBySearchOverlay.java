/*
 * Map overlay for nearby search results. A tap on an item logs it, calls the activity's
 * placePhoneOnMap0 with the index and this overlay, and then defers to TapBlockingOverlay's own
 * tap handling.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.MapView;

import cn.com.pelrara.publicinspect.AppLog;

/**
 * 用来显示"我的周边"的周边信息的ItemizedOverlay
 */
final class NearBySearchOverlay extends TapBlockingOverlay {

    /**
     * 活动
     */
    final NearBySearchActivity activity;

    /**
     * 搜索项
     */
    final SearchItem item;

    /**
     * 构造函数
     * 
     * @param activity 活动
     * @param defaultDrawable 图片
     * @param mapView MapView
     * @param searchItem 搜索项
     */
    NearBySearchOverlay(NearBySearchActivity activity, Drawable defaultDrawable, MapView mapView,
            SearchItem searchItem) {
        super(defaultDrawable, mapView);
        this.activity = activity;
        item = searchItem;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.mapapi.map.ItemizedOverlay#onTap(int)
     */
    @Override
    protected final boolean onTap(int index) {
        AppLog.debug(activity.tag, "兴趣点" + index + "被点击");
        activity.placePhoneOnMap0(index, this); // 点击后在地图上弹出信息
        // The superclass result is returned, so whether the tap counts as handled is decided
        // there.
        return super.onTap(index);
    }

}

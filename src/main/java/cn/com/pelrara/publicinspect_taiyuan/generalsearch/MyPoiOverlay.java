/*
 * Handles taps on search-result POIs on the Baidu map. The tapped POI is reported to the owning
 * listener's selection callback, and for POIs with catering details a detail search is started
 * through the owner's search object.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;

import cn.com.pelrara.publicinspect.AppLog;

/**
 * 自定义的POI兴趣点被点击后的处理结果显示
 */
final class MyPoiOverlay extends PoiOverlay {

    /**
     * 所属的搜索监听器
     */
    final PoiSearchListener owner;

    /**
     * 构造函数
     * 
     * @param inner  所属的搜索监听器
     * @param arg0 Activity对象
     * @param arg1 MapView对象
     */
    MyPoiOverlay(PoiSearchListener inner, Activity arg0, MapView arg1) {
        super(arg0, arg1);
        owner = inner;
    }

    /*
     * 兴趣点被点击后的处理逻辑 (non-Javadoc)
     * 
     * @see com.baidu.mapapi.map.PoiOverlay#onTap(int)
     */
    @Override
    protected final boolean onTap(int index) {

        AppLog.debug("MySearchListener", "兴趣点" + index + "被点击");
        // getPoi must return a POI for this index, because toString is called on it on the next
        // line.
        MKPoiInfo info = getPoi(index);
        AppLog.debug("MySearchListener", "兴趣点info" + index + ":" + info.toString());
        owner.poiListener.onPoiSelected(info); // 回调监听

        // 判断是否有详情,如果有详情就进行详细查询
        if (info.hasCaterDetails) {
            owner.search.poiDetailSearch(info.uid);
        }

        // Returning true marks the tap as handled.
        return true;
    }

}

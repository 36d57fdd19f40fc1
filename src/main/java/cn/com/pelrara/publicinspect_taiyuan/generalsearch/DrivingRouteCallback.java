package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKDrivingRouteResult;

/**
 * 驾车路线查询事件回调监听器
 */
public interface DrivingRouteCallback {

    /**
     * 处理数据加载完成的回调
     * 
     * @param result
     */
    void onDrivingRouteResult(MKDrivingRouteResult result, int err);

}

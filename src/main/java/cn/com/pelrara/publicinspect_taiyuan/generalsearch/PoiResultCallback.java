package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKPoiInfo;

/**
 * Poi兴趣点逆编码事件回调监听器
 */
public interface PoiResultCallback {

    /**
     * 处理数据加载完成的回调
     * 
     * @param result
     */
    void onPoiResult(MKPoiInfo result);

}

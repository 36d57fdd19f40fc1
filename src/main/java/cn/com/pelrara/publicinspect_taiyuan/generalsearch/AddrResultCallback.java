package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKAddrInfo;

/**
 * 地理逆编码事件回调监听器
 */
public interface AddrResultCallback {

    /**
     * 处理数据加载完成的回调
     * 
     * @param result
     */
    void onAddrResult(MKAddrInfo result);
}

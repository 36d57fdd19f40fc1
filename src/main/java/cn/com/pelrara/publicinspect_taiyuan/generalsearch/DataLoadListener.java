package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import java.util.List;

/**
 * POI数据加载完成事件回调监听器
 */
public interface DataLoadListener {

    /**
     * 处理数据加载完成的回调
     * 
     * @param searchResult
     */
    @SuppressWarnings("rawtypes")
    void onDataLoaded(List searchResult);

}

package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import java.util.List;

/**
 * 列表数据回调
 */
public interface ListResultCallback {

    /**
     * 处理数据加载完成的回调
     * 
     * @param result
     * @param poiCount
     */
    @SuppressWarnings("rawtypes")
    void onListResult(List result, int poiCount);

}

package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKPoiInfo;

/**
 * 附近搜索浮层兴趣点选中监听
 */
public interface PoiSelectionListener2 {

    /**
     * 兴趣点被点击时触发的动作
     * 
     * @param info 地点信息
     */
    void onPoiSelected(MKPoiInfo info);

    /**
     * 清理选中状态
     */
    void onSelectionCleared();
}

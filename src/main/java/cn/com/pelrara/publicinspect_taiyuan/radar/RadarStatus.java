package cn.com.pelrara.publicinspect_taiyuan.radar;

/**
 * 地图雷达主界面的总体状态
 * 
 * 
 */
enum RadarStatus
{
    /**
     * No explicit values are assigned, so declaration order fixes each constant's ordinal().
     * Reordering changes every ordinal after the moved one.
     */
    MAP_RADAR_STATU_WAITING, // 等待
    MAP_RADAR_STATU_LOCATING, // 定位中
    MAP_RADAR_STATU_SCANNING, // 扫描中
    MAP_RADAR_STATU_SUCCESS, // 扫描成功
    MAP_RADAR_STATU_LOCATE_ERROR, // 定位失败
    MAP_RADAR_STATU_NET_FAIL, // 网络异常
    MAP_RADAR_STATU_SEARCH_FAIL, // 搜索失败
    MAP_RADAR_STATU_FAST_CLICK, // 快速点击
    MAP_RADAR_STATU_OPENING_MAP, // 打开地图
    MAP_RADAR_STATU_NO_DATA // 无数据
}

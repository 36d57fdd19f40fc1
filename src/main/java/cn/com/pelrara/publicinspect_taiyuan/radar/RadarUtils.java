package cn.com.pelrara.publicinspect_taiyuan.radar;

/**
 * 地图雷达工具帮助类。
 * 
 */
public final class RadarUtils
{
}

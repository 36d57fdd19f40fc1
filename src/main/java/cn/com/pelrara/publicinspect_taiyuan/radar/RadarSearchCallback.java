package cn.com.pelrara.publicinspect_taiyuan.radar;

import java.util.List;

/**
 * 雷达搜索回调函数
 *
 */
public abstract interface RadarSearchCallback {
	/**
	 * count becomes the item's progress count, and points the GeoPoints to plot.
	 */
	public abstract void onResult(int count, List points);
}

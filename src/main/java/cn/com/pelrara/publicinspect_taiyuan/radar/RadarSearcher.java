package cn.com.pelrara.publicinspect_taiyuan.radar;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 扩展搜索接口
 */
	public abstract interface RadarSearcher {
	

	/**
	 * radius is in metres, as passed from searchRadius. The result must come back through the
	 * callback.
	 */
	public abstract void search(GeoPoint center, double radius,
			RadarSearchCallback callback);

	public abstract void cancelSearch();
	
	/**
	 * This receives the chosen item's getTypeId() value.
	 */
	public abstract void selectItem(int radarItemID);
}

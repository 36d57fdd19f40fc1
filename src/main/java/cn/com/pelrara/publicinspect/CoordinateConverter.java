package cn.com.pelrara.publicinspect;

import java.util.HashMap;
import java.util.Map;

/**
 * 经纬度转换为网页地图使用的墨卡托平面坐标(米)
 */
public final class CoordinateConverter {

	private static final double HALF_EQUATOR = 20037508.34;

	private CoordinateConverter() {
	}

	/**
	 * @return "x"、"y"两项，取整后的字符串
	 */
	public static Map convert(double lng, double lat) {
		double x = lng * HALF_EQUATOR / 180;
		double y = Math.log(Math.tan((90 + lat) * Math.PI / 360)) / (Math.PI / 180) * HALF_EQUATOR / 180;
		Map map = new HashMap();
		map.put("x", String.valueOf(Math.round(x)));
		map.put("y", String.valueOf(Math.round(y)));
		return map;
	}
}

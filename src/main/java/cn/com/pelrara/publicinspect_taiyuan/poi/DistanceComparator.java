/*
 * Orders point-of-interest entries by straight distance from their coordinates to the geocoded
 * address point, nearest first, so sorting a POI list puts the closest entry at index 0.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Comparator;

/**
 * 把兴趣点按照与地址坐标的距离进行排序
 * 
 */
final class DistanceComparator implements Comparator {
	final AddressResultListener listener;
	final MKAddrInfo addressInfo;

	DistanceComparator(AddressResultListener listener, MKAddrInfo addressInfo) {
		this.listener = listener;
		this.addressInfo = addressInfo;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		MKPoiInfo item1 = (MKPoiInfo) o1;
		MKPoiInfo item2 = (MKPoiInfo) o2;
		GeoPoint item1Geo = item1.pt;
		GeoPoint item2Geo = item2.pt;
		// Double.compare yields a negative value when the first entry is closer; both entries must
		// be MKPoiInfo or the casts throw.
		return Double.compare(DistanceUtil.getDistance(item1Geo, addressInfo.geoPt), DistanceUtil.getDistance(item2Geo,
				addressInfo.geoPt));
	}
}

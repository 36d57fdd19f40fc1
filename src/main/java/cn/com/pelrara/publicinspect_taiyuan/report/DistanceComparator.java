/*
 * Orders MKPoiInfo entries by their DistanceUtil distance to the reverse-geocoded point held in
 * the MKAddrInfo. GeocodeResultListener uses it to sort the POI list so the nearest POI comes
 * first.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
    final GeocodeResultListener outer;
    final MKAddrInfo info;

    DistanceComparator(GeocodeResultListener outer, MKAddrInfo info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The raw Comparator casts both arguments, so any element that is not an MKPoiInfo fails
        // with ClassCastException. Example: POIs 30 m and 120 m away compare as negative, so the
        // 30 m one sorts first.
        MKPoiInfo lInfo = (MKPoiInfo) lhs;
        MKPoiInfo rInfo = (MKPoiInfo) rhs;
        GeoPoint l = lInfo.pt;
        GeoPoint r = rInfo.pt;
        // Orders POIs nearest-first by distance to the geocoded point. Equal distances return 0.
        return Double.compare(DistanceUtil.getDistance(l, info.geoPt),
                DistanceUtil.getDistance(r, info.geoPt));
    }
}

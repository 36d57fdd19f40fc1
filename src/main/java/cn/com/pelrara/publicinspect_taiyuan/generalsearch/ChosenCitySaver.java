/*
 * Stores the point and address of a POI result as the user's chosen city in the SP_CHOOSED_CITY
 * preferences, or logs an error when the result or its point is missing.
 */
package cn.com.pelrara.publicinspect_taiyuan.generalsearch;

import com.baidu.mapapi.search.MKPoiInfo;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.PreferenceUtil;

/**
 * 保存用户选择的城市的坐标和地址
 */
public final class ChosenCitySaver implements PoiResultCallback {

    @Override
    public final void onPoiResult(MKPoiInfo info) {
        // 判断是否有信息
        if (info != null && info.pt != null) {
            // 记录城市中心点到配置里面去
            PreferenceUtil.putString("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", info.pt.getLatitudeE6() + ""); // 纬度E6
            PreferenceUtil.putString("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", info.pt.getLongitudeE6() + ""); // 经度E6
            PreferenceUtil.putString("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", info.address);// 地址
        } else {
            AppLog.error("MySearchListener", "获取城市的中心点失败");
        }
    }
}

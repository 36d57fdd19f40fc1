/*
 * Handles a reverse-geocode result for ChooseLocActivity by storing the address, district and
 * street on the activity. When the address does not end in a house number, it passes a nearby POI
 * hint to the activity. It then posts the address text update and clears the querying flag that
 * MapTouchListener set.
 */
package cn.com.pelrara.publicinspect_taiyuan.report;

import android.os.Handler;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.AddrResultCallback;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;

import java.util.Collections;

final class GeocodeResultListener implements AddrResultCallback {
    final ChooseLocActivity activity;
    final Handler handler;

    GeocodeResultListener(ChooseLocActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onAddrResult(MKAddrInfo data) {
        activity.addressDesc = data.strAddr;

        activity.district = data.addressComponents.district;
        activity.street = data.addressComponents.street;

        if(activity.addressDesc != null && !activity.addressDesc.equals("")){
            // Takes only the final character as a string; the non-empty check above keeps
            // length()-1 from being -1.
            String lastChar = activity.addressDesc.charAt(activity.addressDesc.length()-1) + "";

            //判断地址是否是以数字或"号"结尾，"号"包括：门号、街道号、楼号等
            if(!lastChar.equalsIgnoreCase("号") && !lastChar.matches("^\\d{1}$")){
                AppLog.info("[ChooseLocActivity]","需要补充兴趣点信息");
                String nearbyPOIName = "";
                // With no POIs the hint is an empty string, but updateAddrByPoi is still called.
                if(data.poiList == null || data.poiList.isEmpty()){
                    nearbyPOIName = "";
                }else{
                    //根据距离进行排序
                    Collections.sort(data.poiList, new DistanceComparator(this, data));
                    // After sorting, index 0 is the POI closest to the geocoded point; its name
                    // plus the suffix 附近 becomes the hint.
                    nearbyPOIName = ((MKPoiInfo) data.poiList.get(0)).name + "附近";
                }
                activity.updateAddrByPoi(nearbyPOIName);
            }
        }
        handler.post(new AddressTextRunnable(this));
        // This is cleared right after posting, so the flag can already be false before the posted
        // text update has run.
        activity.querying = false;
    }
}

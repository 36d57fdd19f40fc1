/*
 * Takes a reverse-geocoding result and stores its address, district and street on the activity.
 * When the address lacks a house number, it asks the activity for extra detail named after the
 * nearest point of interest. It then posts an AddressDisplayTask to the handler and clears the
 * activity's geocoding flag.
 */
package cn.com.pelrara.publicinspect_taiyuan.poi;

import android.os.Handler;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.AddrResultCallback;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;

import java.util.Collections;

final class AddressResultListener implements AddrResultCallback {
	final ChoosePoiActivity activity;
	final Handler handler;

	AddressResultListener(ChoosePoiActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onAddrResult(MKAddrInfo addrinfo) {
		activity.address = addrinfo.strAddr;

		// 检测地址是否详细到街道门牌或附件有兴趣点
		activity.district = addrinfo.addressComponents.district;
		activity.street = addrinfo.addressComponents.street;
		if (activity.address != null && !activity.address.equals("")) {
			// Only the final character decides: an address ending in 号 or a single digit counts as
			// precise, while one ending in 路 triggers the detail request.
			String lastAddr = activity.address.charAt(activity.address.length() - 1) + "";
			if (!lastAddr.equalsIgnoreCase("号") && !lastAddr.matches("^\\d{1}$")) {
				AppLog.debug("[ChoosePoiActivity]", "需要补充兴趣点信息");
				String name="";
				if(addrinfo.poiList != null && !addrinfo.poiList.isEmpty())
				{
					// Sorted nearest first, so index 0 supplies the name; with no POIs an empty
					// name is passed to the activity.
					Collections.sort(addrinfo.poiList, new DistanceComparator(this, addrinfo));
					name = ((MKPoiInfo) addrinfo.poiList.get(0)).name + "附近";
				}
				activity.requestLocationDetailInfo(name);
			}
		}

		// 异步更新地址对话框，先显示地点名称
		handler.post(new AddressDisplayTask(this));
		activity.isGeocoding = false;
	}
}

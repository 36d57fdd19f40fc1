/*
 * Handles the locate service's success broadcast. It stores the located City in
 * ChooseCityActivity's static field, copies its code and name into the list row at index 1 and
 * refreshes the adapter. A missing city turns locating back on.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;

final class CityLocateReceiver extends BroadcastReceiver {
	final ChooseCityActivity activity;

	CityLocateReceiver(ChooseCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.com.pelrara.publicinspect_taiyuan.generalsearch.locateService.locate_success")) {
			ChooseCityActivity.locatedCity = (City) intent.getSerializableExtra("city");
			if (ChooseCityActivity.locatedCity != null) {
				// Further locating stops once a city is known.
				LocateService.setNeedLocate(false);
				// Only the code and name of the row at index 1 are overwritten; its other fields
				// keep their earlier values.
				City aktCity = (City) this.activity.cityList.get(1);
				aktCity.setCode(ChooseCityActivity.locatedCity.getCode());
				aktCity.setName(ChooseCityActivity.locatedCity.getName());
				this.activity.cityAdapter.notifyDataSetChanged();
			} else {
				LocateService.setNeedLocate(true);
			}
		}
	}
}

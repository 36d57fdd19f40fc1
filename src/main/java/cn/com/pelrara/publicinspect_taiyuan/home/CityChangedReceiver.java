/*
 * Sets the home fragment's city label to the name of the City in the "city" extra when the
 * city-chosen broadcast arrives.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CityChangedReceiver extends BroadcastReceiver {
	final HomeFragment fragment;

	CityChangedReceiver(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// This is the same action string that CityChooseCallback and CityLoadTask send; any other
		// action is ignored.
		if (intent.getAction().equals("cn.com.pelrara.publicinspect_taiyuan.home.ChooseCityActivity.cityend")) {
			City city = (City) intent.getSerializableExtra("city");
			fragment.cityText.setText(city.getName());
		}
	}
}

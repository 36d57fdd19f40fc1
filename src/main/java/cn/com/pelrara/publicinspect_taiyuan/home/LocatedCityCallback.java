/*
 * One-shot location callback for the city chooser. On the first fix it removes itself, matches the
 * located city against the supported cities, and, if one matches while the activity is still
 * alive, shows a dialog. The dialog lists that city first and the hot cities after it;
 * LocatedCityPickListener turns the tapped item back into a City.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.app.AlertDialog;

import com.baidu.location.BDLocation;

import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocateService;
import cn.com.pelrara.publicinspect_taiyuan.generalsearch.LocationCallback;

import java.util.List;

/**
 * First location fix on the city chooser: when the located city is supported, offers it (first
 * item) and the hot cities in a dialog.
 */
final class LocatedCityCallback implements LocationCallback {
	final ChooseCityActivity activity;

	LocatedCityCallback(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocation(BDLocation location) {
		// Clears itself first, so later fixes do not open the dialog again.
		LocateService.locationCallback = null;
		// Every "市" character is removed from the located name before the name is compared with
		// the supported cities.
		String name = location.getCity() == null ? null : location.getCity().replace("市", "");
		City city = activity.findSupportedCity(location.getCityCode(), name);
		// No dialog appears for an unsupported city, or once the activity is finishing.
		if (city == null || activity.isFinishing())
			return;
		List hotCities = activity.getHotCities();
		// There is one slot more than the hot cities, e.g. two hot cities give three items with
		// the located city at 0.
		String[] items = new String[hotCities.size() + 1];
		items[0] = city.getName();
		for (int i = 0; i < hotCities.size(); i++)
			items[i + 1] = ((City) hotCities.get(i)).getName();
		new AlertDialog.Builder(activity).setTitle("定位到您所在的城市")
				.setItems(items, new LocatedCityPickListener(this, city, hotCities))
				.setNegativeButton("取消", new EmptyDialogClickListener(activity)).show();
	}
}

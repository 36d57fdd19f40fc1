/*
 * Handles a tap in a city list dialog. Item 0 chooses the stored city and item n chooses
 * cities.get(n-1); either way the choice goes to ChooseCityActivity.chooseCity and the dialog is
 * then dismissed.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.content.DialogInterface;

import java.util.List;

final class LocatedCityPickListener implements DialogInterface.OnClickListener {
	final LocatedCityCallback parent;
	final City city;
	final List cities;

	LocatedCityPickListener(final LocatedCityCallback callback, City city, List cities)
	{
		super();
		this.parent=callback;
		this.city=city;
		this.cities=cities;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Row 0 is the separate city, so the list rows are shifted by one; for example, which=2
		// picks cities.get(1).
		if (which==0) ChooseCityActivity.chooseCity(this.parent.activity, this.city);
		else ChooseCityActivity.chooseCity(this.parent.activity, (City)this.cities.get(which-1));
		dialog.dismiss();
	}
}

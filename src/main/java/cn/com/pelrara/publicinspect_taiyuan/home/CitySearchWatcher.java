/*
 * Filters the city list as the user types. Empty text, or no city data, restores the full
 * cityList. Otherwise a city matches if its name contains the text, or if its pinyin matches a
 * pattern that allows any lowercase letters around and between the typed characters. Matches are
 * collected in the activity's shared filteredCities list, which the adapter then shows.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect.PinyinUtils;

import java.util.List;
import java.util.regex.Pattern;

final class CitySearchWatcher implements TextWatcher {
	final ChooseCityActivity activity;

	CitySearchWatcher(ChooseCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s == null || s.toString().equals("") || this.activity.allCities == null || this.activity.allCities.size() == 0) {
			this.activity.cityAdapter.setMdata(this.activity.cityList);
			this.activity.cityAdapter.notifyDataSetChanged();
			return;
		}
		// filteredCities is reused on every keystroke, so it must be cleared before it is
		// refilled.
		this.activity.filteredCities.clear();
		// Pattern matching the typed letters in order, with any letters between them
		String regexString = "";
		if (s != null && s.length() != 0) {
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder.append("[a-z]*");
			int i = 0;
			while (true) {
				if (i > -1 + s.length()) {
					regexString = localStringBuilder.toString();
					break;
				}
				// Each character is quoted, so typed regex symbols stay literal; for "bj" the
				// pattern is [a-z]*\Qb\E[a-z]*\Qj\E[a-z]*, which matches "beijing".
				localStringBuilder.append(Pattern.quote(String.valueOf(s.charAt(i))));
				localStringBuilder.append("[a-z]*");
				++i;
			}
		}
		for(City city:(List<City>) activity.allCities){
			// matches must fit the whole pinyin string, and the leading and trailing [a-z]* allow
			// that.
			if (city.getName().contains(s)
					|| PinyinUtils.toPinyin(city.getName()).matches(regexString))
				activity.filteredCities.add(city);
			
		}
		activity.cityAdapter.setMdata(activity.filteredCities);
		activity.cityAdapter.notifyDataSetChanged();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

}

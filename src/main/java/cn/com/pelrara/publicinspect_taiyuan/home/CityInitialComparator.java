/*
 * Orders City objects by the first character of each name's pinyin. The initial is computed with
 * PinyinUtils the first time a city is compared and cached on the City, so later comparisons skip
 * the conversion.
 */
package cn.com.pelrara.publicinspect_taiyuan.home;

import cn.com.pelrara.publicinspect.PinyinUtils;

import java.util.Comparator;

final class CityInitialComparator implements Comparator<Object> {
	final ChooseCityActivity activity;

	CityInitialComparator(ChooseCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare(Object obj, Object other) {
		City first = (City) obj;
		City second = (City) other;
		char firstInitial = first.getInitial();
		char secondInitial = second.getInitial();
		if (firstInitial == 0) {
			String firstPinyin = PinyinUtils.toPinyin(first.name);
			firstInitial = firstPinyin.charAt(0);
			// This writes to the City itself, so the cached initial remains after sorting.
			first.setInitial(firstInitial);
		}
		if (secondInitial == 0) {
			String secondPinyin = PinyinUtils.toPinyin(second.name);
			secondInitial = secondPinyin.charAt(0);
			second.setInitial(secondInitial);
		}
		// Only the first character is compared, so two names whose pinyin both start with "b"
		// return 0.
		if (firstInitial < secondInitial) return -1;
		else if (firstInitial > secondInitial) return 1;
		else return 0;
	}
}

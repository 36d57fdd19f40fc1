package cn.com.pelrara.publicinspect;

import java.util.List;

/**
 * Reads an official list (dial numbers, weibo addresses) stored by BasicDataService.
 */
public final class OfficialDataDAO {
	/**
	 * Returns the stored list under key in the prefs file prefsName, never null.
	 */
	public static List queryItems(String prefsName, String key) {
		return PreferenceUtil.getPoiTypes(prefsName, key);
	}
}

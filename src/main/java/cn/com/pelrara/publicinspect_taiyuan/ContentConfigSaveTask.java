/*
 * Pool-thread job that saves the merged content map with ContentConfigLoader.saveContentConfig.
 * Only if that succeeds does it store the per-navigation versions parsed from the server.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import cn.com.pelrara.publicinspect.PreferenceUtil;

import java.util.HashMap;

final class ContentConfigSaveTask implements Runnable {
	final HashMap contentMap;
	final String[] entries;
	final String cityCode;

	ContentConfigSaveTask(HashMap map, String[] entries, String cityCode) {
		this.contentMap = map;
		this.entries = entries;
		this.cityCode = cityCode;
	}

	public final void run() {
		if (ContentConfigLoader.saveContentConfig(contentMap, cityCode) && entries != null) {
			String[] navIds = new String[entries.length];
			String[] versions = new String[entries.length];
			for (int i = 0; i < entries.length; i++) {
				String[] result = entries[i].split(",");
				// Each entry must be "navId,version", for example "0,5" giving navId "0" and
				// version "5"; a malformed entry leaves null at that index in both arrays.
				if (result != null && result.length == 2) {
					navIds[i] = result[0];
					versions[i] = result[1];
				}
			}
			PreferenceUtil.putStrings(ContentConfigLoader.getVersionKey(cityCode), navIds, versions);
		}
	}
}

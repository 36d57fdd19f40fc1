/*
 * Pool-thread job that writes the string map with StringConfigLoader.saveStringConfig and, only
 * after a successful write, records its version under the city's preference key.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import cn.com.pelrara.publicinspect.PreferenceUtil;

import java.util.HashMap;

final class StringConfigSaveTask implements Runnable {
    final HashMap stringMap;
    
    final String version;
    final String cityCode;

    StringConfigSaveTask(HashMap stringConfig, String version, String cityCode) {
        this.stringMap = stringConfig;
        this.version = version;
        this.cityCode = cityCode;
    }

    public final void run() {
        if (StringConfigLoader.saveStringConfig(stringMap, cityCode) && version != null) {
            // Stored under the name "stringsVersion", which loadStringConfig reads back when the
            // cache file exists.
            PreferenceUtil.putString(StringConfigLoader.getVersionKey(cityCode), "stringsVersion",
                    version);
        }
    }
}

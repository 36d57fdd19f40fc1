/*
 * Fetches a city's string configuration, a key-to-text map, from the server, trying the same order
 * as content configuration: server, then encrypted cache. loadStringConfig sends one stored
 * version. When the server returns new strings, it hands them to StringConfigSaveTask on the app
 * thread pool, which writes the encrypted file through saveStringConfig and then records the
 * version. getString resolves a display string from stringCache first and from the app's string
 * resources second.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.res.Resources;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CityCacheCipher;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class StringConfigLoader {
    /**
     * Server-supplied strings that getString checks first; while null, only resources are used.
     */
    public static HashMap stringCache;
    /**
     * Filled lazily on the first resource lookup in getString.
     */
    private static Resources resources;
    
    /**
     * 获取字符串配置信息字符串的key
     */
    static final String getVersionKey(String cityCode)
    {
        // A different prefix from ContentConfigLoader's key, so the two versions for one city
        // never share a preference key.
        return "stringConfigVersion"+cityCode;
    }


    /**
     * 从服务器取版本，并更新
     */
    public static final HashMap loadStringConfig(String cityCode) {
        HashMap map = null;
        // 先从本地取文件版本
        String version = "";
        File file = new File(StoragePaths.FILE_CITY_CONFIG+cityCode+"string.config");
        // A version is sent only while the cache file exists; otherwise StrVer is sent empty.
        if (file.exists()) {
            version = PreferenceUtil.getString(getVersionKey(cityCode), "stringsVersion", "");
        }
        StringBuffer request_buffer = new StringBuffer();
        request_buffer
                .append("<?xml version='1.0' encoding='gb2312'?><request><function name='getCityStrConfig'/><params>");
        request_buffer.append("<CityCode>").append(cityCode)
                .append("</CityCode>");
        request_buffer.append("<StrVer>").append(version).append("</StrVer>");
        request_buffer.append("</params></request>");
        CommonResult result = DataAccessFacade.getInstance().callService(
                request_buffer.toString());
        // Unlike ContentConfigLoader there is no built-in default map: when the cache also fails,
        // the result is null and callers must handle it.
        if (null == result || result.getErrorCode() != 0) {
            AppLog.warn("[StringConfigDAO]", "获取字符串配置信息失败，尝试使用缓存");
            map = loadCachedStringConfig(cityCode);
            if (null == map) {
                AppLog.warn("[StringConfigDAO]", "获取缓存字符串配置信息失败，使用默认配置");
                AppConfig.getCityCode();
                map = null;
            }
        } else {
            // An empty or blank ErrorDesc on a zero error code means the strings have not changed.
            if (result.getErrorCode() == 0
                    && result.getErrorDesc().trim().equals("")) {
                AppLog.info("[StringConfigDAO]", "字符串配置没有更新，使用缓存");
                map = loadCachedStringConfig(cityCode);
                if (null == map) {
                    AppLog.warn("[StringConfigDAO]", "获取缓存字符串配置信息失败，使用默认配置");
                    AppConfig.getCityCode();
                    map = null;
                }
            } else {
                ArrayList list = (ArrayList) result.getBoList("StringConfig");
                if (list == null || list.size() == 0) {
                    AppLog.info("[StringConfigDAO]", "解析字符串 更新异常，使用缓存");
                    map = loadCachedStringConfig(cityCode);
                    if (null == map) {
                        AppLog.warn("[StringConfigDAO]", "获取缓存字符串配置信息失败，使用默认配置");
                        AppConfig.getCityCode();
                        map = null;
                    }
                } else {
                    // The first list element is taken as the whole key-to-text map, and the
                    // trimmed ErrorDesc is its new version.
                    map = (HashMap) list.get(0);
                    version = result.getErrorDesc().trim();
                    // The returned map is the same one saved on the pool thread; its version is
                    // recorded only after the file is written.
                    StringConfigSaveTask work = new StringConfigSaveTask(map,
                            version, cityCode);
                    PublicInspectApp.getInstance().getThreadPool().execute(work);
                }
            }
        }
        return map;
    }

    /**
     * 子线程里保存字符串配置信息
     */
    static final boolean saveStringConfig(HashMap map, String cityCode) {
        // A null or empty map is not saved, which leaves both the old file and the old version in
        // place.
        if (map == null || map.size() == 0) {
            return false;
        }
        // Builds {"stringConfig":[{"K":key,"V":value},...]}, the shape parseStringConfig reads.
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();

            jsonStringer.key("stringConfig");
            jsonStringer.array();

            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                jsonStringer.object();
                jsonStringer.key("K").value(entry.getKey());
                jsonStringer.key("V").value(entry.getValue());
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            jsonStringer.endObject();

        } catch (Exception e) {
            AppLog.exception("[StringConfigDAO]", "字符串配置构造json失败", e);
            return false;
        }
        // 加密
        CityCacheCipher cipher = new CityCacheCipher((byte) 0);
        String jsonValue = null;
        try {
            jsonValue = cipher.encrypt(jsonStringer.toString());
        } catch (Exception e) {
            AppLog.exception("[StringConfigDAO]", "字符串配置加密失败", e);
            return false;
        }
        // Resolves to the same path loadCachedStringConfig reads.
        if (!FileUtils.writeFile(jsonValue,
                    StoragePaths.FILE_CITY_CONFIG.toString()+cityCode+"string.config", "UTF-8")) {
            AppLog.error("[StringConfigDAO]", "保存字符串配置文件失败");
            return false;
        }
        return true;
    }

    /**
     * 读取缓存的城市字符串配置信息
     */
    private static HashMap loadCachedStringConfig(String cityCode) {
        HashMap map = null;
        CityCacheCipher cipher = new CityCacheCipher((byte) 0);

        try {
            String content = FileUtils.readFile(StoragePaths.FILE_CITY_CONFIG
                    + cityCode + "string.config");
            // Empty file text yields null; decryption or parse failures are logged and also leave
            // null.
            if (content == null || content.equals("")) {
                return null;
            }
            String result = cipher.decrypt(content);
            map = parseStringConfig(result);
        } catch (Exception e) {
            AppLog.exception("[StringConfigDAO]", "读取缓存字符串配置失败，城市编码为" + cityCode, e);
        }
        return map;
    }

    /**
     * 解析城市字符串配置
     */
    private static HashMap parseStringConfig(String content) {
        HashMap map = null;
        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONArray jsonArray = jsonObj.getJSONArray("stringConfig");
            map = new HashMap();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                // A repeated K keeps the last V.
                map.put(obj.getString("K"), obj.getString("V"));
            }
        } catch (JSONException e) {
            AppLog.exception("[StringConfigDAO]", "解析城市字符串配置失败" + content, e);
            return null;
        }
        return map;
    }
    
    public final static String getString(String key) {
        String result = "";
        //1.首先获取城市配置传过来的字符串
        if(stringCache != null) {
            result = (String)stringCache.get(key);
            if(result!=null) {
                return result;
            }
        }
        //2.其次获取string.xml中的字符串
        if(resources == null) {
            resources = PublicInspectApp.getInstance().getResources();
        }
        // The key is used as a string resource name, so getString("app_name") finds the app_name
        // string resource. getIdentifier returns 0 when no such resource exists, and then "" is
        // returned.
        int id = resources.getIdentifier(key, "string",
                "cn.com.pelrara.publicinspect_taiyuan");
        if (id != 0)
            result = resources.getString(id);
        else
            result = "";
        return result;        
    }
}

/*
 * Fetches a city's navigation content configuration from the server and returns it as a map from
 * navigation id to a list of ContentConfigItem. If the server gives nothing usable it falls back
 * to the encrypted local cache, then to built-in defaults. loadContentConfig sends the stored
 * per-navigation versions. When the server returns new items, it merges them over the cache by
 * navigation id and hands the result to ContentConfigSaveTask on the app thread pool. That task
 * calls saveContentConfig to write the file that loadCachedContentConfig and parseContentConfig
 * read back, then records the new versions under getVersionKey.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CityCacheCipher;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ContentConfigLoader {
    /**
     * 导航栏Id
     */
    public final static String[] navIds = { "0", "1", "2", "3", "4", "5", "6" };

    /**
     * 1.先检查配置信息版本，通过版本请求服务器接口
     * 2.请求到内容配置后在子线程中保存到缓存文件,也可能服务器没有更新直接取回本地的数据
     */
    public static HashMap loadContentConfig(String cityCode) {
        // Filled by exactly one path below: each value is an ArrayList of ContentConfigItem, keyed
        // by navigation id string.
        HashMap map = null;
        // 先从本地取文件版本
        String version = "";
        // Stored versions are sent only while the cache file exists; without the file, blank
        // versions are sent instead of whatever is left in preferences.
        File file = new File(StoragePaths.FILE_CITY_CONFIG+cityCode+"content.config");
        if (file.exists()) {
            // Versions are read by the names in navIds, matching the navigation ids that
            // ContentConfigSaveTask writes them under.
            String[] returnValue = PreferenceUtil.getStrings(getVersionKey(cityCode), navIds);
            version = Arrays.toString(returnValue);
        } else {
            // Seven blanks, one for each entry in navIds.
            String[] defaultValue = new String[] { "", "", "", "", "", "", "" };
            version = Arrays.toString(defaultValue);
        }
        String strVer = Arrays.toString(navIds);
        // Arrays.toString gives "[a, b, c]"; cutting the brackets and removing every space gives
        // "a,b,c". So blank versions become ",,,,,," and strVer becomes "0,1,2,3,4,5,6". Spaces
        // inside a stored version are removed as well.
        version = version.substring(1, version.length() - 1).replaceAll(" ", "");
        strVer = strVer.substring(1, strVer.length() - 1).replaceAll(" ", "");

        StringBuffer request_buffer = new StringBuffer();
        request_buffer
                .append("<?xml version='1.0' encoding='gb2312'?><request><function name='getCityContentConfig'/><params>");
        request_buffer.append("<CityCode>").append(cityCode).append("</CityCode>");
        request_buffer.append("<NavName>").append(strVer).append("</NavName>");
        request_buffer.append("<NavContentVer>").append(version)
                .append("</NavContentVer>");
        request_buffer.append("</params></request>");
        // The whole request is one XML string naming the getCityContentConfig function, with the
        // city code, the navigation id list and the matching version list as parameters.
        CommonResult result = DataAccessFacade.getInstance().callService(
                request_buffer.toString());
        // A null result or a nonzero error code counts as a failed call: fall back to the cache,
        // then the defaults. Default maps are never written to disk.
        if (null == result || result.getErrorCode() != 0) {
            AppLog.warn("[ContentDAO]", "获取内容配置信息失败");
            map = loadCachedContentConfig(cityCode);
            if (null == map) {
                AppLog.warn("[ContentDAO]", "获取缓存内容配置信息失败，使用默认配置");
                map = defaultContentConfig(cityCode);
            }
        } else {
            // 如果返回的ErrorCode为0而且ErrorDesc为""时，说明内容配置没有更新
            if (result.getErrorCode() == 0 && result.getErrorDesc().trim().equals("")) {
                AppLog.info("[ContentDAO]", "内容配置没有更新，使用缓存");
                map = loadCachedContentConfig(cityCode);
                if (null == map) {
                    AppLog.warn("[ContentDAO]", "获取缓存内容配置信息失败，使用默认配置");
                    map = defaultContentConfig(cityCode);
                }
            } else {
                // 内容配置有更新
                ArrayList list = (ArrayList) result.getBoList("ContentConfig");
                if (list == null || list.size() == 0) {
                    AppLog.info("[ContentDAO]", "内容配置没有更新，使用缓存");
                    map = loadCachedContentConfig(cityCode);
                    if (null == map) {
                        AppLog.warn("[ContentDAO]", "获取缓存内容配置信息失败，使用默认配置");
                        map = defaultContentConfig(cityCode);
                    }
                } else {
                    // ErrorDesc carries the new versions as ';'-separated "navId,version" pairs,
                    // for example "0,5;1,3", which ContentConfigSaveTask splits again on ','.
                    String versionStr = result.getErrorDesc();
                    String[] versions = versionStr.split(";");
                    //将list转成map model
                    HashMap modelMap = new HashMap();
                    // Items are grouped into one list per navId in arrival order. For example,
                    // items with navIds 0, 1, 0 give {"0":[first, third], "1":[second]}.
                    for(int i=0;i<list.size();i++) {
                        ContentConfigItem content = (ContentConfigItem)list.get(i);
                        if( modelMap.get(content.getNavId())==null ) {
                            ArrayList models = new ArrayList();
                            models.add(content);
                            modelMap.put(content.getNavId(), models);
                        } else {
                            ArrayList models = (ArrayList)modelMap.get(content.getNavId());
                            models.add(content);
                        }
                    }
                    //获取缓存model
                    map = loadCachedContentConfig(cityCode);
                    if(map!=null) {
                        //合并缓存与最新model
                        for (Iterator it = modelMap.entrySet().iterator(); it
                                .hasNext();) {
                            Map.Entry entry = (Map.Entry) it.next();
                            map.put(entry.getKey(),entry.getValue());
                        }
                    } else {
                        map = modelMap;
                    }
                    // The same map instance is returned to the caller and saved on a pool thread,
                    // so the file is written after this method returns. The versions are stored
                    // only if that write succeeds.
                    ContentConfigSaveTask work = new ContentConfigSaveTask(
                            map, versions, cityCode);
                    PublicInspectApp.getInstance().getThreadPool().execute(work);
                }
            }
        }

        return map;
    }

    /**
     * 获取内容配置信息字符串的key
     */
    static final String getVersionKey(String cityCode)
    {
        // A separate preference key per city, so each city keeps its own set of navigation
        // versions.
        return "contentConfigVersion"+cityCode;
    }

    /**
     * 子线程里保存内容配置信息
     */
    static final boolean saveContentConfig(HashMap map, String cityCode) {
        // A null or empty map is never saved; returning false also keeps ContentConfigSaveTask
        // from recording new versions.
        if (map == null || map.size() == 0) {
            return false;
        }
        // 1.转化为json
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();

            jsonStringer.key("contentConfig");
            jsonStringer.array();

            for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys must be Strings; any other key throws ClassCastException, which the catch
                // below turns into false.
                String key = (String) entry.getKey();
                jsonStringer.object();
                jsonStringer.key("navid").value(key);
                jsonStringer.key("content");
                jsonStringer.array();
                ArrayList list = (ArrayList) entry.getValue();
                for (int i = 0; i < list.size(); i++) {
                    ContentConfigItem content = (ContentConfigItem) list.get(i);
                    jsonStringer.object();
                    jsonStringer.key("id").value(content.getId());
                    jsonStringer.key("name").value(content.getName());
                    jsonStringer.key("type").value(content.getType());
                    jsonStringer.key("value").value(content.getValue());
                    jsonStringer.key("dname").value(content.getDname());
                    jsonStringer.key("fid").value(content.getFid());
                    jsonStringer.key("lname").value(content.getLname());
                    jsonStringer.key("nid").value(content.getNavId());
                    jsonStringer.key("citycode").value(content.getCityCode());
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            jsonStringer.endObject();
        } catch (Exception e) {
            AppLog.exception("[ContentDAO]", "内容配置构造json失败", e);
            return false;
        }
        // 加密
        CityCacheCipher cipher = new CityCacheCipher((byte) 0);
        String jsonValue = null;
        try {
            jsonValue = cipher.encrypt(jsonStringer.toString());
        } catch (Exception e) {
            AppLog.exception("[ContentDAO]", "内容配置加密失败", e);
            return false;
        }

        // This is the same path loadCachedContentConfig reads; a failed write returns false, so
        // the stored versions stay as they were.
        if (!FileUtils.writeFile(jsonValue,
                StoragePaths.FILE_CITY_CONFIG+cityCode+"content.config", "UTF-8")) {
            AppLog.error("[ContentDAO]", "保存配置文件为缓存文件失败");
            return false;
        }
        return true;
    }

    /**
     * 读取缓存的城市内容配置信息
     */
    private static HashMap loadCachedContentConfig(String cityCode) {
        // Returns null when the file read gives null or empty text, when decryption throws (logged
        // below), or when parsing fails.
        HashMap map = null;
        CityCacheCipher cipher = new CityCacheCipher((byte) 0);
        try {
            String content = FileUtils.readFile(
                    StoragePaths.FILE_CITY_CONFIG+cityCode+"content.config");
            if (content == null || content.equals("")) {
                return null;
            }
            String result = cipher.decrypt(content);
            map = parseContentConfig(result);
        } catch (Exception e) {
            AppLog.exception("[ContentDAO]", "读取缓存内容配置失败，城市编码为" + cityCode, e);
        }
        return map;
    }

    /**
     * 解析城市内容配置
     */
    private static HashMap parseContentConfig(String content) {
        // Every listed key must be present in each entry. One missing key or wrong type aborts the
        // whole parse and returns null, so the caller falls back further.
        HashMap map = null;
        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONArray jsonArray = jsonObj.getJSONArray("contentConfig");
            map = new HashMap();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String navid = obj.getString("navid");
                ArrayList list = new ArrayList();
                JSONArray array = obj.getJSONArray("content");
                for (int j = 0; j < array.length(); j++) {
                    JSONObject c = array.getJSONObject(j);
                    ContentConfigItem content2 = new ContentConfigItem();
                    content2.setId(c.getString("id"));
                    content2.setName(c.getString("name"));
                    content2.setType(c.getString("type"));
                    content2.setValue(c.getString("value"));
                    content2.setDname(c.getString("dname"));
                    content2.setFid(c.getString("fid"));
                    content2.setLname(c.getString("lname"));
                    content2.setNavId(c.getString("nid"));
                    content2.setCityCode(c.getString("citycode"));
                    list.add(content2);
                }
                // A repeated navid replaces the earlier list.
                map.put(navid, list);
            }
        } catch (JSONException e) {
            AppLog.exception("[ContentDAO]", "解析城市内容配置失败" + content, e);
            return null;
        }
        return map;
    }
    
    /**
     * 默认内容配置
     */
    private static HashMap defaultContentConfig(String cityCode)
    {
        // Built-in fallback with navigation "0" holding three items and "1" holding two. Other
        // navigation ids have no entry, so a lookup for them returns null.
        HashMap map = new HashMap();
        
        //导航0：上报、投诉、咨询
        ArrayList list0 = new ArrayList();
        map.put("0", list0);
        
        ContentConfigItem item00 = new ContentConfigItem();
        item00.setCityCode(cityCode);
        item00.setId("2");
        item00.setName("上报");
        item00.setType("default");
        item00.setValue("1");
        item00.setDname("");
        item00.setFid("1");
        item00.setLname("shangbao");
        item00.setNavId("0");
        list0.add(item00);
        
        ContentConfigItem item01 = new ContentConfigItem();
        item01.setCityCode(cityCode);
        item01.setId("3");
        item01.setName("投诉");
        item01.setType("default");
        item01.setValue("2");
        item01.setDname("");
        item01.setFid("1");
        item01.setLname("tousu");
        item01.setNavId("0");
        list0.add(item01);
        
        ContentConfigItem item02 = new ContentConfigItem();
        item02.setCityCode(cityCode);
        item02.setId("4");
        item02.setName("咨询");
        item02.setType("default");
        item02.setValue("3");
        item02.setDname("");
        item02.setFid("1");
        item02.setLname("zixun");
        item02.setNavId("0");
        list0.add(item02);
        
        //导航1：城管案件、城管机关
        ArrayList list1 = new ArrayList();
        map.put("1", list1);
        
        ContentConfigItem item10 = new ContentConfigItem();
        item10.setCityCode(cityCode);
        item10.setId("6");
        item10.setName("城管案件");
        item10.setType("default");
        item10.setValue("cg_anjian");
        item10.setDname("");
        item10.setFid("6");
        item10.setLname("cg_anjian");
        item10.setNavId("1");
        list1.add(item10);
        
        ContentConfigItem item11 = new ContentConfigItem();
        item11.setCityCode(cityCode);
        item11.setId("5");
        item11.setName("城管机关");
        item11.setType("default");
        item11.setValue("cg_jiguan");
        item11.setDname("");
        item11.setFid("6");
        item11.setLname("cg_jiguan");
        item11.setNavId("1");
        list1.add(item11);
        
        return map;
    }
}

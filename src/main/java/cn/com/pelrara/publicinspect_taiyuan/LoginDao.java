/*
 * Builds GB2312-declared XML login requests for two servers and turns each reply into a HashMap
 * for callers. It also caches the city list as encrypted JSON in a file and reads it back.
 * loginWithVersions sends the loginPelrara request to AppConfig.defaultServerUrl and returns the
 * update, city and system-config lists. loginCityServer sends publicLogin and also fills
 * AppConfig.lastMessage and AppConfig.skippedItems as a side effect. cacheCityList and
 * getCachedCityList share one file path and one JSON key layout, so a list written by the first is
 * rebuilt by the second. loginWithDevice fills loginWithVersions' arguments from stored personal
 * info, the device id and cached versions.
 */
package cn.com.pelrara.publicinspect_taiyuan;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.CityCacheCipher;
import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.FileUtils;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.home.City;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.InfoPersonalDao;
import cn.com.pelrara.publicinspect_taiyuan.infopersonal.PersonalInfo;
import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

public final class LoginDao
{
    /**
     * Joined to StoragePaths.CACHE_CITYLIST by both cacheCityList and getCachedCityList, so the
     * write and the read use the same file.
     */
    public static String cityListFileName;
    /**
     * Key under which loginWithVersions stores the third business-object list from the
     * loginPelrara reply.
     */
    public static String sysConfigKey;
    
    static
    {
        cityListFileName = "citylist.pelrara";
        sysConfigKey = "sysconfigmap";
    }
    
    /**
     * 转义XML特殊字符
     */
    private static String escapeXml(String value)
    {
        // Null passes through unchanged, and StringBuilder.append then writes the four characters
        // "null" into the request.
        if (value == null)
        {
            return null;
        }
        // "&" must be replaced first; otherwise the "&" inside "&lt;" and the other entities would
        // become "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }
    
    /**
     * 登陆公司服务器
     */
    public static HashMap loginWithVersions(String personName, String cellPhone, String imei,
            String password, String... versions)
    {
        // Stays null when no version strings are passed, so callers of this method get null rather
        // than an empty map in that case.
        HashMap map = null;
        if (versions != null && versions.length > 0)
        {
            // Version arguments are copied into three fixed slots in order, and missing ones stay
            // empty. For example, a call with only "2.1" sends clientVer 2.1 and empty configVer
            // and cityListVer elements.
            String[] params = new String[]{"", "", ""};
            for (int index = 0; index < versions.length; index++)
            {
                params[index] = versions[index];
            }
            String clientVer = params[0];
            String curSysCfgVer = params[1];
            String curCityListVer = params[2];
            map = new HashMap();
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version='1.0' encoding='gb2312'?>");
            sb.append("<request><function name='loginPelrara'/>");
            sb.append("<params><personName>").append(escapeXml(personName));
            sb.append("</personName><cellPhone>").append(escapeXml(cellPhone))
                    .append("</cellPhone><password>").append("");
            sb.append("</password><imei>").append(escapeXml(imei));
            sb.append("</imei><clientVer>").append(clientVer);
            sb.append("</clientVer><remark>").append(escapeXml(password));
            sb.append("</remark>");
            sb.append("<configVer>").append(curSysCfgVer).append("</configVer>");
            sb.append("<cityListVer>").append(curCityListVer).append("</cityListVer>");
            sb.append("</params></request>");
            
            // Goes through callServiceWithKey with an explicit server URL, while loginCityServer
            // uses the facade's plain callService.
            CommonResult commonResult = DataAccessFacade.getInstance().callServiceWithKey(
                    sb.toString(), AppConfig.defaultServerUrl);
            
            if (commonResult != null)
            {
                // Code and description are stored before the success check, so callers can read
                // them even when the login fails.
                map.put("errorCode", commonResult.getErrorCode());
                map.put("errorDesc", commonResult.getErrorDesc());
                
                if (commonResult.getErrorCode() == 0)
                {
                    String boName = "LoginPelrara";
                    List list = commonResult.getBoList(boName);
                    // The three lists are taken by position (updates, cities, system config). A
                    // reply with any other count leaves all three keys out of the map.
                    if (list != null && list.size() == 3)
                    {
                        map.put("updateList", list.get(0));
                        map.put("cityList", list.get(1));
                        map.put(LoginDao.sysConfigKey, list.get(2));
                    }
                }
            }
            else
            {
                AppLog.warn("[LoginDao]", " 登录公司服务器异常,commonResult为空");
                
            }
        }
        return map;
    }
    
    /**
     * Always returns a non-null map. It holds nCode and data whenever the service answers, plus
     * oDataList on success. It also writes AppConfig.lastMessage and appends to
     * AppConfig.skippedItems.
     */
    public static HashMap loginCityServer(String personName, String cellPhone, String imei,
            String password, String clientVer)
    {
        HashMap map = new HashMap();
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version='1.0' encoding='gb2312'?>");
        xml.append("<request><function name='publicLogin'/>");
        xml.append("<params><personName>").append(escapeXml(personName));
        xml.append("</personName><cellPhone>").append(escapeXml(cellPhone)).append("</cellPhone>");
        xml.append("<password>").append("").append("</password>");
        xml.append("<imei>").append(escapeXml(imei)).append("</imei>");
        xml.append("<clientVer>").append(clientVer == null ? "" : clientVer).append("</clientVer>");
        xml.append("<remark>").append(escapeXml(password)).append("</remark>");
        xml.append("</params></request>");
        
        CommonResult commonResult = DataAccessFacade.getInstance().callService(xml.toString());
        if (commonResult != null)
        {
            int code = commonResult.getErrorCode();
            map.put("nCode", code);
            String desc = commonResult.getErrorDesc();
            // 格式: data/lastMessage;names:ids
            String[] arr = desc.split("/");
            // Example: desc "ok/notice;a,b:1,2" puts "ok" under data, sets lastMessage to "notice"
            // and adds skipped items {name a, id 1} and {name b, id 2}.
            map.put("data", arr[0]);
            try
            {
                if (arr != null && arr.length > 1)
                {
                    String[] schedulDatas = arr[1].split(";");
                    if (schedulDatas != null && schedulDatas.length > 1)
                    {
                        AppConfig.lastMessage = schedulDatas[0];
                        
                        String[] scheduls = schedulDatas[1].split(":");
                        if (scheduls != null && scheduls.length > 1)
                        {
                            List<String> names = Arrays.asList(scheduls[0].split(","));
                            List<String> ids = Arrays.asList(scheduls[1].split(","));
                            // The loop runs over the names. If there are more names than ids,
                            // ids.get throws, the catch below logs it, and entries already added
                            // stay. This method never clears skippedItems, so each call adds to
                            // what is already there.
                            for (int i = 0; i < names.size(); i++)
                            {
                                HashMap hm = new HashMap();
                                hm.put("name", names.get(i));
                                hm.put("id", ids.get(i));
                                AppConfig.skippedItems.add(hm);
                            }
                            
                        }
                    }
                }
                
            }
            catch (Exception e)
            {
                AppLog.error("[LoginDao]", e.getMessage());
            }
            
            // oDataList is set only when the code is 0 and the PublicLogin list is non-empty, so
            // callers must handle the key being absent.
            if (commonResult.getErrorCode() == 0)
            {
                String boName = "PublicLogin";
                List list = commonResult.getBoList(boName);
                if (list != null && list.size() > 0)
                {
                    map.put("oDataList", list);
                }
                
            }
        }
        else
        {
            AppLog.warn("[LoginDao]", " 登录城市服务器异常,commonResult为空");
        }
        return map;
    }
    
    /**
     * 缓存城市列表
     */
    public static boolean cacheCityList(List list)
    {
        // False for a null list, a failed JSON conversion or an exception while encrypting or
        // writing. Otherwise it is whatever FileUtils.writeFile reports.
        boolean flag = false;
        if (list != null)
        {
            String json = cityListToJson(list);
            if (json != null)
            {
                CityCacheCipher aes = new CityCacheCipher((byte) 0);
                try
                {
                    // The encrypted text goes to the same path that getCachedCityList reads and
                    // decrypts with a cipher built the same way.
                    flag = FileUtils.writeFile(aes.encrypt(json), StoragePaths.CACHE_CITYLIST
                            + cityListFileName, "UTF-8");
                }
                catch (Exception e)
                {
                    flag = false;
                    AppLog.error("[LoginDao]", "城市列表json加密失败", e);
                    
                }
            }
        }
        return flag;
    }
    
    private static String cityListToJson(List cityList)
    {
        // Produces {"cityList":[{name, code, hot, senior, grade, lname}, ...]}. These keys must
        // match the ones getCachedCityList reads back.
        JSONStringer js = new JSONStringer();
        String json;
        try
        {
            js.object();
            js.key("cityList");
            js.array();
            City city;
            // endObject sits in the loop's update step, so each city object is closed after its
            // six fields are written.
            for (Iterator iterator = cityList.iterator(); iterator.hasNext(); js.endObject())
            {
                city = (City) iterator.next();
                js.object();
                js.key("name").value(city.getName());
                js.key("code").value(city.getCode());
                // The "hot" key stores City.isSelected and is restored through setSelected when
                // the cache is read.
                js.key("hot").value(city.isSelected());
                
                js.key("senior").value(city.getAltCode());
                js.key("grade").value(city.getType());
                js.key("lname").value(city.getSpelling());
            }
            
            js.endArray();
            js.endObject();
            json = js.toString();
        }
        catch (JSONException e)
        {
            json = null;
            AppLog.error("[LoginDao]", "城市列表转化为json失败", e);
            e.printStackTrace();
        }
        return json;
    }
    
    /**
     * Returns null when the file cannot be read, decryption throws, the text is empty or the JSON
     * does not parse. Otherwise it returns a new list of City objects.
     */
    public static List getCachedCityList()
    {
        List cityList;
        String json;
        try
        {
            String cipherText = FileUtils.readFile(StoragePaths.CACHE_CITYLIST + cityListFileName);
            CityCacheCipher aes = new CityCacheCipher((byte) 0);
            json = aes.decrypt(cipherText);
        }
        catch (IOException e)
        {
            json = null;
            AppLog.error("[LoginDao]", "[getCachedCityList]读取城市缓存文件失败", e);
            
        }
        catch (Exception e)
        {
            json = null;
            AppLog.error("[LoginDao]", "[getCachedCityList]城市缓存文件解密失败", e);
            
        }
        // An empty decrypted text is treated the same as a missing cache.
        if (json == null || json.equalsIgnoreCase(""))
        {
            cityList = null;
        }
        else
        {
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray = jsonObject.getJSONArray("cityList");
                Object cityList2 = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    City city = new City();
                    JSONObject jsonChild = jsonArray.getJSONObject(i);
                    // getString and getBoolean throw JSONException when a key is missing. So one
                    // bad entry discards the whole list rather than returning a partial one.
                    city.setCode(jsonChild.getString("code"));
                    city.setName(jsonChild.getString("name"));
                    city.setSelected(jsonChild.getBoolean("hot"));
                    
                    city.setAltCode(jsonChild.getString("senior"));
                    city.setType(jsonChild.getString("grade"));
                    city.setSpelling(jsonChild.getString("lname"));
                    ((List) cityList2).add(city);
                }
                cityList = ((List) (cityList2));
            }
            catch (JSONException e)
            {
                cityList = null;
                AppLog.error("[LoginDao]", "[getCachedCityList]城市列表缓存json解析失败", e);
            }
        }
        return cityList;
    }
    
    /**
     * Logs in to the company server with stored name and phone, the device id, an empty password
     * and the current and cached versions. The returned map is not kept.
     */
    public static void loginWithDevice(Context context)
    {
        InfoPersonalDao dao = new InfoPersonalDao();
        PersonalInfo info = dao.loadUserInfo();
        String owner = "";
        String cellPhone = "";
        
        if (info != null)
        {
            if (info.getPersonName() != null && !"".equalsIgnoreCase(info.getPersonName()))
            {
                owner = info.getPersonName();
            }
            if (info.getPhone() != null && !"".equalsIgnoreCase(info.getPhone()))
            {
                cellPhone = info.getPhone();
            }
        }
        
        String imei = "";
        try
        {
            // Any exception while reading the device id is swallowed, and imei stays an empty
            // string.
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();// imei号码
        }
        catch (Exception e)
        {
            
        }
        
        // Three versions are passed, so loginWithVersions fills every slot and never returns null
        // here.
        loginWithVersions(owner, cellPhone, imei, "",
                AppConfig.currentVersion, AppConfig
                        .getCachedVersion("curSysCfgVer"),
                        AppConfig.getCachedVersion("curCityListVer"));
        
    }
}

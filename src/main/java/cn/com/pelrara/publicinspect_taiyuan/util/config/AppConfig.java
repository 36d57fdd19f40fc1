/*
 * Holds the app's process-wide settings in static fields: built-in defaults, values that
 * loadConfig reads from the ConfigKeys.PREFS_NAME preferences and the SysConfig table, and session
 * values such as city, token and user that other code sets. saveConfig parses and range-checks a
 * key/value map, updates the fields and writes them under the same upper-case preference names
 * loadConfig reads, so a later loadConfig restores them. getServerUrl chooses between the built-in
 * or saved address and a custom one through useDefaultServer, which VersionCheckTask forces to
 * true while it checks for updates. Cached data versions live in a separate preference file and
 * are kept in fields once read.
 */
package cn.com.pelrara.publicinspect_taiyuan.util.config;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspect.AppLog;
import cn.com.pelrara.publicinspect.ConfigKeys;
import cn.com.pelrara.publicinspect.DatabaseHelper;
import cn.com.pelrara.publicinspect.NumberParser;
import cn.com.pelrara.publicinspect.PreferenceUtil;
import cn.com.pelrara.publicinspect.StoragePaths;
import cn.com.pelrara.publicinspect_taiyuan.LoginDao;
import cn.com.pelrara.publicinspect_taiyuan.PublicInspectApp;
import cn.com.pelrara.publicinspect_taiyuan.R;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AppConfig
{
  /**
   * Set from ISBLOCK by loadConfig, where a missing entry gives true, and by saveConfig.
   */
  private static boolean blockEnabled;
  private static String appName = "市民通";
  public static String appTitle = "市民通城管监督员";
  public static int themeColor = R.color.green_50;
  /**
   * Built-in server address; loadConfig replaces it with the PUBLIC_INSPECT_GENERAL_SERVERURL
   * value from SysConfig when that row exists, and getServerUrl returns it while useDefaultServer
   * is true.
   */
  public static String defaultServerUrl = "http://inspect.server.example/MobileInspectServer";
  /**
   * Returned by getServerUrl only when useDefaultServer is false; it stays null until
   * setCustomServerUrl is called.
   */
  public static String customServerUrl;
  public static String serverBackup;
  /**
   * VersionCheckTask saves this value, sets it to true for the update check, and restores the
   * saved value when the check ends or is cancelled.
   */
  public static boolean useDefaultServer = true;
  public static int maxRetry = 10;
  public static String defaultCity;
  private static String pendingPath = "";
  private static int pageSize = 20;
  private static String processTag = "process";
  private static String filterAll = "all";
  private static boolean autoUpdate = true;
  private static boolean offlineMode = false;
  private static String mapProvider = "GOOGLE";
  private static String keyCode = "YOUR_APP_ID";
  private static String picMark = "date";
  /**
   * saveConfig keeps this within 150..1024.
   */
  private static int picWidthHeight = 640;
  private static String picRoot = StoragePaths.SDCARD_PATH + "DCIM/Camera/";
  /**
   * saveConfig keeps this within 200..2048.
   */
  private static int picLongSide = 1024;
  private static int mediaRetry = 3;
  private static boolean cameraEnabled = false;
  private static boolean recordEnabled = true;
  /**
   * Null until setCityCode; getCityGeoPoint calls equals on it, so it must be set before that
   * call.
   */
  private static String cityCode = null;
  /**
   * getCityName returns an empty string while this is null.
   */
  private static String cityName = null;
  private static String token = null;
  private static String userId = null;
  private static String userName = null;
  private static int blockSize = 100;
  private static boolean testMode = false;
  private static boolean jsonEnabled = false;
  /**
   * VersionCheckTask compares the server's APK version with this text to decide whether to show
   * the APK update panel.
   */
  public static String currentVersion = "";
  /**
   * Null means not read yet; getCachedVersion fills it on first use and setCachedVersion
   * overwrites it.
   */
  private static String cachedCityListVer = null;
  private static String cachedSysCfgVer = null;
  public static List pendingItems = new ArrayList();
  public static List failedItems = new ArrayList();
  public static List completedItems;
  public static boolean cityListChecked;
  public static List skippedItems = new ArrayList();
  public static String lastError = "";
  public static String lastMessage = "";

  public static void initAppName()
  {
    appName = "市民通";
    StoragePaths.init("publicinspect");
  }

  /**
   * Defaults used here match the field initial values, except ISBLOCK, which defaults to true.
   * Until this runs, the getters return the built-in values. It always returns true.
   */
  public static boolean loadConfig()
  {
    SharedPreferences prefs = PublicInspectApp.getInstance().getSharedPreferences(ConfigKeys.PREFS_NAME, 0);
    mediaRetry = prefs.getInt("MEDIARETRY", 3);
    blockSize = prefs.getInt("BLOCKSIZE", 100);
    blockEnabled = prefs.getBoolean("ISBLOCK", true);
    picMark = prefs.getString("PICMARK", "date");
    serverBackup = prefs.getString("SERVERBAK", "");
    picWidthHeight = prefs.getInt("PICWH", 640);
    picRoot = prefs.getString("PICROOT", StoragePaths.SDCARD_PATH + "DCIM/Camera/");
    picLongSide = prefs.getInt("PICLSIZE", 1024);
    recordEnabled = prefs.getBoolean("ISEREC", true);
    cameraEnabled = prefs.getBoolean("ISECAM", false);
    jsonEnabled = prefs.getBoolean("ISJSON", false);
    // the server address saved by the settings dialog replaces the built-in one
    Cursor cursor = DatabaseHelper.getDatabase().rawQuery("select Value from SysConfig where Key=?", new String[] { "PUBLIC_INSPECT_GENERAL_SERVERURL" });
    // Only the first matching row is read; when there is no row, the built-in address stays.
    if (cursor.moveToFirst())
      defaultServerUrl = cursor.getString(0);
    cursor.close();
    return true;
  }

  public static boolean isAutoUpdate()
  {
    return autoUpdate;
  }

  public static boolean isOfflineMode()
  {
    return offlineMode;
  }

  /**
   * Works as an upsert. It first updates the row whose Key matches, and only when no row changed
   * does it add the Key column and insert. For example, the first save of a key updates nothing,
   * so it inserts a new row. The method returns false when the insert reports -1 or 0, or when any
   * exception is logged.
   */
  public static boolean saveSysConfig(String key, String value)
  {
    boolean saved = false;
    SQLiteDatabase db = null;
    try
    {
      db = DatabaseHelper.getDatabase();
      ContentValues values = new ContentValues();
      values.put("Value", value);
      // String.valueOf turns a null key into the text "null" for the where argument.
      if (db.update("SysConfig", values, "Key=?", new String[] { String.valueOf(key) }) == 0)
      {
        values.put("Key", key);
        if (db.insert("SysConfig", null, values) <= 0L)
          return saved;
      }
      saved = true;
    }
    catch (Exception e)
    {
      AppLog.error("[SysConfig]", "保存SysConfig(" + key + "," + value + ")错误.", e);
      if ((db != null) && (db.isOpen()))
        db.close();
    }
    return saved;
  }

  public static String getAppName()
  {
    return appName;
  }

  public static void setAppName(String name)
  {
    appName = name;
  }

  public static String getServerUrl()
  {
    String url;
    // The choice is made on every call, so changing useDefaultServer takes effect on the next
    // request.
    if (useDefaultServer)
      url = defaultServerUrl;
    else
      url = customServerUrl;
    return url;
  }

  public static void setCustomServerUrl(String url)
  {
    customServerUrl = url;
  }

  public static String getProcessTag()
  {
    return processTag;
  }

  public static String getPicMark()
  {
    return picMark;
  }

  public static int getPicWidthHeight()
  {
    return picWidthHeight;
  }

  public static String getPicRoot()
  {
    return picRoot;
  }

  public static int getPicLongSide()
  {
    return picLongSide;
  }

  public static boolean isSyncEnabled()
  {
    return true;
  }

  public static boolean isCameraEnabled()
  {
    return cameraEnabled;
  }

  public static boolean isRecordEnabled()
  {
    return recordEnabled;
  }

  public static String getCityCode()
  {
    return cityCode;
  }

  public static void setCityCode(String code)
  {
    cityCode = code;
  }

  public static String getCityName()
  {
    String name;
    if (cityName == null)
      name = "";
    else
      name = cityName;
    return name;
  }

  public static void setCityName(String name)
  {
    cityName = name;
  }

  public static String getToken()
  {
    return token;
  }

  public static void setToken(String value)
  {
    token = value;
  }

  public static String getUserId()
  {
    return userId;
  }

  public static void setUserId(String id)
  {
    userId = id;
  }

  public static String getUserName()
  {
    return userName;
  }

  public static void setUserName(String name)
  {
    userName = name;
  }

  public static boolean isSecureMode()
  {
    return false;
  }

  public static int getBlockSize()
  {
    return blockSize;
  }

  /**
   * Only curCityListVer and curSysCfgVer are recognized; any other key gives an empty string. Each
   * version is read from SP_PELRARA_OTHER_CONFIG once and then served from its field.
   */
  public static String getCachedVersion(String key)
  {
    String version = "";
    SharedPreferences prefs = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG", 0);
    if (key.equals("curCityListVer"))
    {
      if (cachedCityListVer == null)
      {
        cachedCityListVer = prefs.getString("curCityListVer", "");
        // Checked only on the first read: if the cached city-list file is missing, the version is
        // treated as empty, whatever the preference holds.
        if (!new File(StoragePaths.CACHE_CITYLIST + LoginDao.cityListFileName).exists())
          cachedCityListVer = "";
      }
      version = cachedCityListVer;
    }
    // Acts as an if: for any key other than curSysCfgVer it returns at once, giving the city-list
    // version or an empty string.
    while (!key.equals("curSysCfgVer"))
      return version;
    if (cachedSysCfgVer == null)
      cachedSysCfgVer = prefs.getString("curSysCfgVer", "");
    return cachedSysCfgVer;
  }

  /**
   * Commits synchronously, then updates the matching field so getCachedVersion does not return the
   * old value. Other keys are stored but not cached.
   */
  public static void setCachedVersion(String key, String version)
  {
    SharedPreferences.Editor editor = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG", 0).edit();
    editor.putString(key, version);
    editor.commit();
    if (key.equals("curCityListVer"))
      cachedCityListVer = version;
    // Acts as an if: only curSysCfgVer goes on to update its cached field.
    while (!key.equals("curSysCfgVer"))
      return;
    cachedSysCfgVer = version;
  }

  public static boolean isTestMode()
  {
    return testMode;
  }

  public static boolean isJsonEnabled()
  {
    return jsonEnabled;
  }

  /**
   * Uses the located city's coordinates when the current city code equals the saved located-city
   * code, and otherwise the chosen city's coordinates. Missing or unparsable values become -1 and
   * are passed as GeoPoint's integer latitude and longitude.
   */
  public static GeoPoint getCityGeoPoint()
  {
    GeoPoint point;
    if (cityCode.equals(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", "")))
      point = new GeoPoint(NumberParser.parseInt(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"), -1), NumberParser.parseInt(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"), -1));
    else
      point = new GeoPoint(NumberParser.parseInt(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", "-1"), -1), NumberParser.parseInt(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", "-1"), -1));
    return point;
  }

  /**
   * Keys match case-insensitively and are written in upper case, the names loadConfig reads.
   * Unknown keys are ignored. All edits commit together at the end.
   */
  public static void saveConfig(Map config)
  {
    Set keys = config.keySet();
    SharedPreferences.Editor editor = PublicInspectApp.getInstance().getSharedPreferences(ConfigKeys.PREFS_NAME, 0).edit();
    Iterator iterator = keys.iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      // Values must be Strings; any other type makes this cast throw ClassCastException.
      String value = (String)config.get(key);
      key = key.toUpperCase(Locale.US);
      if (key.equalsIgnoreCase("MEDIARETRY"))
      {
        mediaRetry = NumberParser.parseInt(value, 3);
        editor.putInt(key, mediaRetry);
      }
      else if (key.equalsIgnoreCase("BLOCKSIZE"))
      {
        blockSize = NumberParser.parseInt(value, 100);
        editor.putInt(key, blockSize);
      }
      else if (key.equalsIgnoreCase("ISBLOCK"))
      {
        // Only the exact text "1" enables; any other text disables, and a null value throws
        // NullPointerException.
        blockEnabled = value.equals("1");
        editor.putBoolean(key, blockEnabled);
      }
      else if (key.equalsIgnoreCase("PICMARK"))
      {
        // A null or empty value keeps the previous mark, but the mark is still written.
        if ((value != null) && (!"".equals(value)))
          picMark = value;
        editor.putString(key, picMark);
      }
      else if (key.equalsIgnoreCase("SERVERBAK"))
      {
        // Stored exactly as given, including null or empty.
        serverBackup = value;
        editor.putString(key, serverBackup);
      }
      else if (key.equalsIgnoreCase("PICWH"))
      {
        // Clamped to the range 150..1024
        picWidthHeight = NumberParser.parseInt(value, 640);
        // Example: "2000" becomes 1024, "100" becomes 150, and text that does not parse falls back
        // to 640.
        if (picWidthHeight > 1024)
          picWidthHeight = 1024;
        if (picWidthHeight < 150)
          picWidthHeight = 150;
        editor.putInt(key, picWidthHeight);
      }
      else if (key.equalsIgnoreCase("PICROOT"))
      {
        // The value is made relative to SDCARD_PATH with a trailing separator. For example,
        // "/photos" becomes "/photos/", then "photos/", then SDCARD_PATH + "photos/". Only one
        // leading separator is removed. A null or empty value keeps the previous full path.
        if ((value != null) && (!"".equals(value)))
        {
          picRoot = value;
          if (!value.endsWith(File.separator))
            picRoot = picRoot + File.separator;
          if (value.startsWith(File.separator))
            picRoot = picRoot.substring(1);
          picRoot = StoragePaths.SDCARD_PATH + picRoot;
        }
        // The directory is created whether or not a new value was given; the result of mkdirs is
        // not checked.
        if (!new File(picRoot).exists())
          new File(picRoot).mkdirs();
        editor.putString(key, picRoot);
      }
      else if (key.equalsIgnoreCase("PICLSIZE"))
      {
        // Clamped to the range 200..2048
        picLongSide = NumberParser.parseInt(value, 1024);
        // Example: "4096" becomes 2048, "100" becomes 200, and text that does not parse falls back
        // to 1024.
        if (picLongSide > 2048)
          picLongSide = 2048;
        if (picLongSide < 200)
          picLongSide = 200;
        editor.putInt(key, picLongSide);
      }
      else if (key.equalsIgnoreCase("ISEREC"))
      {
        recordEnabled = value.equals("1");
        editor.putBoolean(key, recordEnabled);
      }
      else if (key.equalsIgnoreCase("ISECAM"))
      {
        cameraEnabled = value.equals("1");
        editor.putBoolean(key, cameraEnabled);
      }
      else if (key.equalsIgnoreCase("ISJSON"))
      {
        // The supplied value is not read: ISJSON is always saved as false and jsonEnabled is
        // cleared.
        jsonEnabled = false;
        editor.putBoolean(key, jsonEnabled);
      }
    }
    // The fields have already changed in memory; this single synchronous commit writes all the
    // preference edits at once.
    editor.commit();
  }
}

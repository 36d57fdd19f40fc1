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

/**
 * Process-wide settings held in static fields. loadConfig restores them from preferences, and
 * saveConfig updates and persists them.
 */
public final class AppConfig
{
  private static boolean blockEnabled;
  private static String appName = "市民通";
  public static String appTitle = "市民通城管监督员";
  public static int themeColor = R.color.green_50;
  public static String defaultServerUrl = "http://inspect.server.example/MobileInspectServer";
  public static String customServerUrl;
  public static String serverBackup;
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
  private static int picWidthHeight = 640;
  private static String picRoot = StoragePaths.SDCARD_PATH + "DCIM/Camera/";
  private static int picLongSide = 1024;
  private static int mediaRetry = 3;
  private static boolean cameraEnabled = false;
  private static boolean recordEnabled = true;
  private static String cityCode = null;
  private static String cityName = null;
  private static String token = null;
  private static String userId = null;
  private static String userName = null;
  private static int blockSize = 100;
  private static boolean testMode = false;
  private static boolean jsonEnabled = false;
  public static String currentVersion = "";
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

  public static boolean loadConfig()
  {
    // Until this runs, fields keep their initializer values. Some stored defaults differ from
    // those, for example ISBLOCK defaults to true here.
    SharedPreferences localSharedPreferences = PublicInspectApp.getInstance().getSharedPreferences(ConfigKeys.PREFS_NAME, 0);
    mediaRetry = localSharedPreferences.getInt("MEDIARETRY", 3);
    blockSize = localSharedPreferences.getInt("BLOCKSIZE", 100);
    blockEnabled = localSharedPreferences.getBoolean("ISBLOCK", true);
    picMark = localSharedPreferences.getString("PICMARK", "date");
    serverBackup = localSharedPreferences.getString("SERVERBAK", "");
    picWidthHeight = localSharedPreferences.getInt("PICWH", 640);
    String str = localSharedPreferences.getString("PICROOT", StoragePaths.SDCARD_PATH + "DCIM/Camera/");
    picRoot = str;
    picLongSide = localSharedPreferences.getInt("PICLSIZE", 1024);
    recordEnabled = localSharedPreferences.getBoolean("ISEREC", true);
    cameraEnabled = localSharedPreferences.getBoolean("ISECAM", false);
    jsonEnabled = localSharedPreferences.getBoolean("ISJSON", false);
    // the server address saved by the settings dialog replaces the built-in one
    Cursor localCursor = DatabaseHelper.getDatabase().rawQuery("select Value from SysConfig where Key=?", new String[] { "PUBLIC_INSPECT_GENERAL_SERVERURL" });
    if (localCursor.moveToFirst())
      defaultServerUrl = localCursor.getString(0);
    localCursor.close();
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
   * Upsert into SysConfig: update the row matching Key, and insert only when no row matched.
   * Returns true on update or a positive insert row id. Errors are logged and return false.
   */
  public static boolean saveSysConfig(String paramString1, String paramString2)
  {
    boolean bool = false;
    SQLiteDatabase localObject = null;
    try
    {
      localObject = DatabaseHelper.getDatabase();
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("Value", paramString2);
      // String.valueOf turns a null key into the text "null", so the update never matches a null
      // Key.
      if (localObject.update("SysConfig", localContentValues, "Key=?", new String[] { String.valueOf(paramString1) }) == 0)
      {
        localContentValues.put("Key", paramString1);
        if (localObject.insert("SysConfig", null, localContentValues) <= 0L)
          return bool;
      }
      bool = true;
    }
    catch (Exception localException)
    {
      AppLog.error("[SysConfig]", "保存SysConfig(" + paramString1 + "," + paramString2 + ")错误.", localException);
      // The database is closed only on this error path.
      if ((localObject != null) && (localObject.isOpen()))
        localObject.close();
    }
    return bool;
  }

  public static String getAppName()
  {
    return appName;
  }

  public static void setAppName(String paramString)
  {
    appName = paramString;
  }

  /**
   * VersionCheckTask temporarily forces useDefaultServer, so this result depends on whether a
   * check is running.
   */
  public static String getServerUrl()
  {
    String str;
    if (useDefaultServer)
      str = defaultServerUrl;
    else
      str = customServerUrl;
    return str;
  }

  public static void setCustomServerUrl(String paramString)
  {
    customServerUrl = paramString;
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

  public static void setCityCode(String paramString)
  {
    cityCode = paramString;
  }

  public static String getCityName()
  {
    String str;
    // Never returns null; an unset name reads as "".
    if (cityName == null)
      str = "";
    else
      str = cityName;
    return str;
  }

  public static void setCityName(String paramString)
  {
    cityName = paramString;
  }

  public static String getToken()
  {
    return token;
  }

  public static void setToken(String paramString)
  {
    token = paramString;
  }

  public static String getUserId()
  {
    return userId;
  }

  public static void setUserId(String paramString)
  {
    userId = paramString;
  }

  public static String getUserName()
  {
    return userName;
  }

  public static void setUserName(String paramString)
  {
    userName = paramString;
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
   * Versions are read from preferences once and then cached in memory. A null key throws. Keys
   * other than the two known ones return "".
   */
  public static String getCachedVersion(String paramString)
  {
    String str = "";
    SharedPreferences localSharedPreferences = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG", 0);
    if (paramString.equals("curCityListVer"))
    {
      if (cachedCityListVer == null)
      {
        cachedCityListVer = localSharedPreferences.getString("curCityListVer", "");
        // The city list version counts as "" when its cache file is missing. This is checked only
        // on the first read.
        if (!new File(StoragePaths.CACHE_CITYLIST + LoginDao.cityListFileName).exists())
          cachedCityListVer = "";
      }
      str = cachedCityListVer;
    }
    // Acts as an if: any key other than curSysCfgVer returns here, with the city list value or "".
    while (!paramString.equals("curSysCfgVer"))
      return str;
    if (cachedSysCfgVer == null)
      cachedSysCfgVer = localSharedPreferences.getString("curSysCfgVer", "");
    return cachedSysCfgVer;
  }

  public static void setCachedVersion(String paramString1, String paramString2)
  {
    // Any key is persisted synchronously, but only the two known keys refresh the in-memory cache.
    SharedPreferences.Editor localEditor = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG", 0).edit();
    localEditor.putString(paramString1, paramString2);
    localEditor.commit();
    if (paramString1.equals("curCityListVer"))
      cachedCityListVer = paramString2;
    while (!paramString1.equals("curSysCfgVer"))
      return;
    cachedSysCfgVer = paramString2;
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
   * cityCode must be set or this throws. The located city's coordinates are used when its code
   * matches, otherwise the chosen city's. Missing values default to -1.
   */
  public static GeoPoint getCityGeoPoint()
  {
    GeoPoint localGeoPoint;
    if (cityCode.equals(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_CODE", "")))
      localGeoPoint = new GeoPoint(NumberParser.parseInt(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"), -1), NumberParser.parseInt(PreferenceUtil.getString("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"), -1));
    else
      localGeoPoint = new GeoPoint(NumberParser.parseInt(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", "-1"), -1), NumberParser.parseInt(PreferenceUtil.getString("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", "-1"), -1));
    return localGeoPoint;
  }

  /**
   * Keys match case-insensitively and are written in upper case, the names loadConfig reads.
   * Unknown keys are ignored. All edits commit together at the end.
   */
  public static void saveConfig(Map paramMap)
  {
    Set localSet = paramMap.keySet();
    SharedPreferences.Editor localEditor = PublicInspectApp.getInstance().getSharedPreferences(ConfigKeys.PREFS_NAME, 0).edit();
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      String str1 = (String)localIterator.next();
      String str2 = (String)paramMap.get(str1);
      str1 = str1.toUpperCase(Locale.US);
      if (str1.equalsIgnoreCase("MEDIARETRY"))
      {
        mediaRetry = NumberParser.parseInt(str2, 3);
        localEditor.putInt(str1, mediaRetry);
      }
      else if (str1.equalsIgnoreCase("BLOCKSIZE"))
      {
        blockSize = NumberParser.parseInt(str2, 100);
        localEditor.putInt(str1, blockSize);
      }
      else if (str1.equalsIgnoreCase("ISBLOCK"))
      {
        // Only the exact string "1" is true. A null value throws here, as in the other flag
        // branches.
        blockEnabled = str2.equals("1");
        localEditor.putBoolean(str1, blockEnabled);
      }
      else if (str1.equalsIgnoreCase("PICMARK"))
      {
        // A null or empty mark keeps the current one, which is still written back.
        if ((str2 != null) && (!"".equals(str2)))
          picMark = str2;
        localEditor.putString(str1, picMark);
      }
      else if (str1.equalsIgnoreCase("SERVERBAK"))
      {
        serverBackup = str2;
        localEditor.putString(str1, serverBackup);
      }
      else if (str1.equalsIgnoreCase("PICWH"))
      {
        // Clamped to the range 150..1024
        picWidthHeight = NumberParser.parseInt(str2, 640);
        // For example, 2000 becomes 1024 and 100 becomes 150.
        if (picWidthHeight > 1024)
          picWidthHeight = 1024;
        if (picWidthHeight < 150)
          picWidthHeight = 150;
        localEditor.putInt(str1, picWidthHeight);
      }
      else if (str1.equalsIgnoreCase("PICROOT"))
      {
        // The path becomes relative to SDCARD_PATH with a trailing separator. For example,
        // "/photos" becomes "/photos/", then "photos/", then SDCARD_PATH + "photos/". An empty
        // value keeps the current root.
        if ((str2 != null) && (!"".equals(str2)))
        {
          picRoot = str2;
          if (!str2.endsWith(File.separator))
            picRoot = picRoot + File.separator;
          if (str2.startsWith(File.separator))
            picRoot = picRoot.substring(1);
          picRoot = StoragePaths.SDCARD_PATH + picRoot;
        }
        // The directory is created even when the root was not changed.
        if (!new File(picRoot).exists())
          new File(picRoot).mkdirs();
        localEditor.putString(str1, picRoot);
      }
      else if (str1.equalsIgnoreCase("PICLSIZE"))
      {
        // Clamped to the range 200..2048
        picLongSide = NumberParser.parseInt(str2, 1024);
        // For example, 5000 becomes 2048 and 50 becomes 200.
        if (picLongSide > 2048)
          picLongSide = 2048;
        if (picLongSide < 200)
          picLongSide = 200;
        localEditor.putInt(str1, picLongSide);
      }
      else if (str1.equalsIgnoreCase("ISEREC"))
      {
        recordEnabled = str2.equals("1");
        localEditor.putBoolean(str1, recordEnabled);
      }
      else if (str1.equalsIgnoreCase("ISECAM"))
      {
        cameraEnabled = str2.equals("1");
        localEditor.putBoolean(str1, cameraEnabled);
      }
      else if (str1.equalsIgnoreCase("ISJSON"))
      {
        // JSON mode is stored as off whatever value is supplied.
        jsonEnabled = false;
        localEditor.putBoolean(str1, jsonEnabled);
      }
    }
    localEditor.commit();
  }
}

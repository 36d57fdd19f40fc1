/*
 * Builds every storage path of the app under a root folder on external storage that is named after
 * the product. The static block calls init with a default product name when the class loads.
 * Calling init again with another name rebuilds all the paths, so values read before that call
 * still point at the old root.
 */
package cn.com.pelrara.publicinspect;

import java.io.File;

import android.os.Environment;

/**
 * <存储路径：SD卡下以产品名命名的根目录及其下的文件与目录>
 * 目录以分隔符结尾，可直接拼接文件名。
 */
public final class StoragePaths
{
    /**
     * Read once when the class loads; init reuses it and never computes it again.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;

    public static String PRODUCT_NAME;
    public static String ROOT_PATH;
    public static String FILE_DB;
    public static String DIR_UPDATE;
    public static String DIR_UPDATE_SQL;
    public static String DIR_LOG;
    public static String FILE_LOG_PROPERTY;
    public static String FILE_CONFIG;
    public static String FILE_CITY_CONFIG;
    public static String FILE_REPORT;
    public static String CACHE_PATH;
    public static String CACHE_VIEWSIMAGE;
    public static String CACHE_HEADIMAGE;
    public static String CACHE_CITYLIST;
    public static String PART_PATH;
    public static String FILE_HELP;
    public static String FILE_HELP_SCORE;
    public static String FILE_HELP_MANAGE;
    public static String FILE_HELP_RUBISH_TYPE;
    public static String FILE_HELP_RUBISH_RECOVER;
    public static String FILE_HELP_RUBISH_QILI;
    public static String FILE_HELP_WORK;

    static
    {
        init("publicinspect");
    }

    private StoragePaths()
    {
    }

    public static void init(String productName)
    {
        PRODUCT_NAME = productName;
        ROOT_PATH = SDCARD_PATH + productName + File.separator;
        FILE_DB = ROOT_PATH + "database.db";
        DIR_UPDATE = ROOT_PATH + "update" + File.separator;
        DIR_UPDATE_SQL = DIR_UPDATE + "sql" + File.separator;
        DIR_LOG = ROOT_PATH + "log" + File.separator;
        FILE_LOG_PROPERTY = ROOT_PATH + "logging.properties";
        FILE_CONFIG = ROOT_PATH + "config" + File.separator;
        // The city config shares the config directory, and CACHE_CITYLIST below shares the cache
        // root, instead of having folders of their own.
        FILE_CITY_CONFIG = FILE_CONFIG;
        FILE_REPORT = ROOT_PATH + "report" + File.separator;
        CACHE_PATH = ROOT_PATH + "cache" + File.separator;
        CACHE_VIEWSIMAGE = CACHE_PATH + "views" + File.separator;
        CACHE_HEADIMAGE = CACHE_PATH + "head" + File.separator;
        CACHE_CITYLIST = CACHE_PATH;
        PART_PATH = CACHE_PATH + "poi" + File.separator;
        // The help pages share one folder, which gets no public field of its own.
        String help = ROOT_PATH + "help" + File.separator;
        FILE_HELP = help + "help.html";
        FILE_HELP_SCORE = help + "score.html";
        FILE_HELP_MANAGE = help + "manage.html";
        FILE_HELP_RUBISH_TYPE = help + "rubish_type.html";
        FILE_HELP_RUBISH_RECOVER = help + "rubish_recover.html";
        FILE_HELP_RUBISH_QILI = help + "rubish_qili.html";
        FILE_HELP_WORK = help + "work.html";
    }

    public static String getApkPath()
    {
        // The APK file is named after the product: init("publicinspect") gives the external
        // storage path followed by publicinspect/update/publicinspect.apk.
        return DIR_UPDATE + PRODUCT_NAME + ".apk";
    }

    /**
     * This and getUpdateApkPath both return getApkPath unchanged.
     */
    public static String getApkFilePath()
    {
        return getApkPath();
    }

    public static String getUpdateApkPath()
    {
        return getApkPath();
    }
}

package cn.com.pelrara.publicinspect;

/**
 * <SharedPreferences 配置文件名>
 *
 */
public final class ConfigKeys
{
    /** 系统配置 */
    public static final String PREFS_NAME = "SP_SYS_CONFIG";

    /** 官方数据（拨号、微博）的版本 */
    public static final String OFFICIAL_VER_PREFS = "OfficialDataVer";

    /** 官方数据：拨号与微博列表同存一个文件，各用自己的键 */
    public static final String officialData = "OfficialData";

    public static final String OFFICIAL_DIAL_PREFS = officialData;

    public static final String OFFICIAL_WEIBO_PREFS = officialData;

    private ConfigKeys()
    {
    }
}

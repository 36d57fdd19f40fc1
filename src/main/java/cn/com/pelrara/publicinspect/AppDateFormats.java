package cn.com.pelrara.publicinspect;

/**
 * <日期格式>
 *
 */
public final class AppDateFormats
{
    public static final String DATA_FORMAT_YMD_EN = "yyyy-MM-dd";

    public static final String DATA_FORMAT_YMDHMS_EN = "yyyy-MM-dd HH:mm:ss";

    private AppDateFormats()
    {
    }
}

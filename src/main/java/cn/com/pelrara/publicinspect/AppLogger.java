/*
 * Lazily creates one named Logger without a resource bundle; getInstance builds it on the first
 * call and returns that same object after that.
 */
package cn.com.pelrara.publicinspect;

import java.util.logging.Logger;

/**
 * <系统日志对象>
 *
 */
public final class AppLogger extends Logger
{
    private static AppLogger instance = null;

    private AppLogger(String appPackageName)
    {
        super(appPackageName, null);
    }

    public static AppLogger getInstance()
    {
        if (instance == null)
        {
            instance = new AppLogger("cn.com.pelrara.publicinspect_taiyuan");
        }

        return instance;
    }
}

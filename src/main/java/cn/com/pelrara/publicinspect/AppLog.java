package cn.com.pelrara.publicinspect;

import java.util.logging.Level;

import android.util.Log;

/**
 * <日志门面：写 android.util.Log 与系统日志对象 AppLogger>
 *
 */
public final class AppLog
{
    private AppLog()
    {
    }

    private static void write(Level level, int priority, String tag, String msg, Throwable t)
    {
        String text = msg == null ? "null" : msg;
        Log.println(priority, tag, t == null ? text : text + '\n' + Log.getStackTraceString(t));
        AppLogger.getInstance().log(level, "[" + tag + "]" + text, t);
    }

    public static void debug(String tag, String msg)
    {
        write(AppLogLevel.debugLevel, Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t)
    {
        write(AppLogLevel.debugLevel, Log.DEBUG, tag, msg, t);
    }

    public static void info(String tag, String msg)
    {
        write(AppLogLevel.infoLevel, Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg)
    {
        write(AppLogLevel.warnLevel, Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg)
    {
        write(AppLogLevel.errorLevel, Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t)
    {
        write(AppLogLevel.errorLevel, Log.ERROR, tag, msg, t);
    }

    public static void d(String tag, String msg)
    {
        debug(tag, msg);
    }

    public static void trace(String tag, String msg)
    {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg)
    {
        debug(tag, msg);
    }

    public static void log(String tag, String msg)
    {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t)
    {
        debug(tag, msg, t);
    }

    public static void i(String tag, String msg)
    {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg)
    {
        info(tag, msg);
    }

    public static void w(String tag, String msg)
    {
        warn(tag, msg);
    }

    public static void logWarn(String tag, String msg)
    {
        warn(tag, msg);
    }

    public static void e(String tag, String msg)
    {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t)
    {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg)
    {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t)
    {
        error(tag, msg, t);
    }

    public static void exception(String tag, String msg, Throwable t)
    {
        error(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t)
    {
        error(tag, msg, t);
    }
}

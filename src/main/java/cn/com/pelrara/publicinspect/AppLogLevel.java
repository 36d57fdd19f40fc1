/*
 * Defines DEBUG, INFO, WARN and ERROR logging levels with rising values 620, 650, 880 and 980, so
 * a handler set to DEBUG passes all four.
 */
package cn.com.pelrara.publicinspect;

import java.util.logging.Level;

/**
 * <客户日志级别，(定义错误，信息，警告，调试四个基本级别)>
 *
 */
public final class AppLogLevel extends Level
{
    public static final Level debugLevel = new AppLogLevel("DEBUG", 620);
    public static final Level infoLevel = new AppLogLevel("INFO", 650);
    public static final Level warnLevel = new AppLogLevel("WARN", 880);
    public static final Level errorLevel = new AppLogLevel("ERROR", 980);

    private AppLogLevel(String name, int value)
    {
        super(name, value);
    }
}

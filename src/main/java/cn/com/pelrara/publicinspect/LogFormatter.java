/*
 * Formats a record as the level's localized name directly followed by the message, with no space
 * or timestamp, then a line separator. When a throwable is attached, its full stack trace follows;
 * for example, INFO with the message started gives INFOstarted.
 */
package cn.com.pelrara.publicinspect;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * <输出日志格式>
 *
 */
public final class LogFormatter extends Formatter
{
    private final String lineSeparator = System.getProperty("line.separator");

    @Override
    public String format(LogRecord record)
    {
        StringBuffer sb = new StringBuffer();
        String message = formatMessage(record);
        sb.append(record.getLevel().getLocalizedName());
        sb.append(message);
        sb.append(lineSeparator);

        if (record.getThrown() != null)
        {
            try
            {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                // If writing the trace fails, that formatting exception's own trace goes to
                // standard error and the record is returned without the trace.
                record.getThrown().printStackTrace(pw);
                pw.close();
                sb.append(sw.toString());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return sb.toString();
    }
}

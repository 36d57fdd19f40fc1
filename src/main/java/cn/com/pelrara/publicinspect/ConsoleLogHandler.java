/*
 * Publishes log records to standard output. The formatter's head is printed once before the first
 * record, and its tail is printed on close. headWritten tracks whether the head has gone out, so
 * closing a handler that never published still prints the head and then the tail.
 */
package cn.com.pelrara.publicinspect;

import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * <写日志到控制台>
 *
 */
public final class ConsoleLogHandler extends Handler
{
    private boolean headWritten = false;

    public ConsoleLogHandler()
    {
        // DEBUG (620) is the lowest of the four custom levels, so every one of them passes
        // isLoggable.
        setLevel(AppLogLevel.debugLevel);
        setFilter(null);
        setFormatter(new SimpleFormatter());
    }

    /**
     * <写结束>
     */
    @Override
    public void close()
    {
        String tail = null;

        if (!headWritten)
        {
            tail = getFormatter().getHead(this);
            System.out.println(tail);
            headWritten = true;
        }

        tail = getFormatter().getTail(this);
        System.out.println(tail);
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void publish(LogRecord record)
    {
        if (!isLoggable(record))
        {
            return;
        }

        String message = getFormatter().format(record);

        try
        {
            if (!headWritten)
            {
                String head = getFormatter().getHead(this);
                System.out.println(head);
                headWritten = true;
            }

            System.out.println(message);
        }
        catch (Exception ex)
        {
            // A print failure goes to the handler's ErrorManager instead of reaching the code that
            // logged.
            reportError(null, ex, ErrorManager.WRITE_FAILURE);
        }
    }
}

/*
 * Parses numbers from trimmed strings and returns a fallback instead of throwing. The three int
 * methods are aliases of parseInt.
 */
package cn.com.pelrara.publicinspect;

/**
 * <数字解析：空值或格式错误时返回默认值>
 *
 */
public final class NumberParser
{
    private NumberParser()
    {
    }

    public static int parseInt(String value, int defValue)
    {
        try
        {
            // A null value throws NullPointerException at trim(), which is caught below like a
            // format error. So null, "" and "12a" all give defValue, while " 42 " gives 42.
            return Integer.parseInt(value.trim());
        }
        catch (RuntimeException ex)
        {
            return defValue;
        }
    }

    public static int parseIntOrDefault(String value, int defValue)
    {
        return parseInt(value, defValue);
    }

    public static int toInt(String value, int defValue)
    {
        return parseInt(value, defValue);
    }

    /** 空值或格式错误时返回 -1 */
    public static long parseLong(String value)
    {
        try
        {
            return Long.parseLong(value.trim());
        }
        catch (RuntimeException ex)
        {
            // -1 is also a valid parse result, so "-1" and "abc" cannot be told apart by the
            // caller.
            return -1L;
        }
    }

    public static double parseDouble(String value, double defValue)
    {
        try
        {
            return Double.parseDouble(value.trim());
        }
        catch (RuntimeException ex)
        {
            return defValue;
        }
    }

    public static float parseDecimalOrDefault(String value, int defValue)
    {
        // The int default widens to double, and the result narrows to float, which can round long
        // decimals.
        return (float) parseDouble(value, defValue);
    }
}

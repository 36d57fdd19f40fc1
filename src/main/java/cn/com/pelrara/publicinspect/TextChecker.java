/*
 * A single static check on text; the private constructor prevents instances.
 */
package cn.com.pelrara.publicinspect;

/**
 * <文本检查>
 *
 */
public final class TextChecker
{
    private TextChecker()
    {
    }

    /** 空文本或只由数字组成（如未命名的状态码）时为 true */
    public static boolean check(String text)
    {
        // Trimmed first: " 42 " and "" pass, "4a" fails.
        return text == null || text.trim().matches("\\d*");
    }
}

package cn.com.pelrara.publicinspect;

/**
 * <网页文本处理>
 *
 */
public final class HtmlUtil
{
    private HtmlUtil()
    {
    }

    /** 把 text 中每处 find 原样换成 replacement */
    public static String replace(String find, String replacement, String text)
    {
        return text.replace(find, replacement);
    }
}

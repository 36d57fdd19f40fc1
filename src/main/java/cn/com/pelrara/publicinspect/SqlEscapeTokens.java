package cn.com.pelrara.publicinspect;

/**
 * <SQL 文本中特殊字符的替代记号>
 * 1..5 代替 &amp; &lt; &gt; " '，6..9 代替 ; , ( )。更新脚本中的记号由 DatabaseHelper 还原。
 */
public enum SqlEscapeTokens
{
    Pelrara_1, Pelrara_2, Pelrara_3, Pelrara_4, Pelrara_5, Pelrara_6, Pelrara_7, Pelrara_8, Pelrara_9;

    @Override
    public String toString()
    {
        return "*#pelrara_" + (ordinal() + 1) + "#";
    }
}

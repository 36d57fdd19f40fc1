/*
 * Converts text to pinyin one char at a time with a single shared lowercase, toneless format. Any
 * char that has no reading is kept as it is.
 */
package cn.com.pelrara.publicinspect;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * <汉字转拼音（小写、无声调），非汉字原样保留>
 *
 */
public final class PinyinUtils
{
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    /**
     * The static block configures the shared format once, before any call. WITH_V writes ü as v.
     */
    static
    {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtils()
    {
    }

    public static String toPinyin(String text)
    {
        StringBuilder sb = new StringBuilder();
        // A null text throws NullPointerException here.
        for (char c : text.toCharArray())
        {
            String[] pinyins = null;
            try
            {
                // pinyin4j gives no reading for chars that are not Chinese, so letters, digits and
                // punctuation reach the else branch.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            }
            catch (BadHanyuPinyinOutputFormatCombination ex)
            {
                AppLog.debug("[PinyinUtils]", "[toPinyin]", ex);
            }
            if (pinyins != null && pinyins.length > 0)
            {
                // A char with several readings uses only the first one, and syllables are joined
                // with no separator. For example, "北京A1" gives "beijingA1".
                sb.append(pinyins[0]);
            }
            else
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

/*
 * Checks whole strings against regular expressions: an 11-digit mobile number starting with 1, a
 * password character set, or any pattern the caller gives.
 */
package cn.com.pelrara.publicinspect;

import java.util.regex.Pattern;

/**
 * <输入校验：手机号码、密码字符及任意正则>
 *
 */
public final class PhoneValidator
{
    private static final String MOBILE = "^1\\d{10}$";

    /**
     * Allows chars from U+4E00 to U+9FA5, ASCII letters, digits and underscore, one or more of
     * them, so an empty password fails.
     */
    private static final String PASSWORD = "^[\u4e00-\u9fa5A-Za-z0-9_]+$";

    private PhoneValidator()
    {
    }

    /** 整个输入与正则匹配时为 true，输入为 null 时为 false */
    public static boolean matches(String input, String regex)
    {
        // Pattern.matches compiles the regex on every call and needs the entire input to match.
        // For example, "12345678901" passes MOBILE but "+12345678901" does not.
        return input != null && Pattern.matches(regex, input);
    }

    /** 11 位、以 1 开头的手机号码 */
    public static boolean isValid(String phone)
    {
        return matches(phone, MOBILE);
    }

    public static boolean isPhoneNumber(String phone)
    {
        return isValid(phone);
    }

    /** 密码只能由汉字、数字、字母、下划线组成 */
    public static boolean isValidPassword(String password)
    {
        return matches(password, PASSWORD);
    }
}

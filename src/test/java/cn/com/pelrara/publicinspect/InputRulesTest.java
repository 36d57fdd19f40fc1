/*
 * Pins the parsing fallbacks and the phone and password checks that other classes depend on.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Parsing and validation rules that callers rely on. */
public class InputRulesTest
{
    @Test
    public void numbersFallBackToTheDefaultOnBadInput()
    {
        // Surrounding spaces are accepted, while null and trailing letters fall back to the given
        // default.
        assertEquals(176, NumberParser.parseInt(" 176 ", -1));
        assertEquals(-1, NumberParser.parseInt(null, -1));
        assertEquals(-1, NumberParser.parseInt("12a", -1));
        assertEquals(0.5d, NumberParser.parseDouble("0.5", -1d), 0d);
        // An empty string also gives the default.
        assertEquals(-1d, NumberParser.parseDouble("", -1d), 0d);
        assertEquals(25f, NumberParser.parseDecimalOrDefault(null, 25), 0f);
        // The downloader treats a size of 0 or less as unknown.
        assertTrue(NumberParser.parseLong(null) <= 0);
        assertEquals(4096L, NumberParser.parseLong("4096"));
    }

    @Test
    public void phoneAndPasswordRules()
    {
        // Eleven digits pass, ten digits fail, and an area-code form with a dash fails.
        assertTrue(PhoneValidator.isValid("13800138000"));
        assertFalse(PhoneValidator.isValid("1380013800"));
        assertFalse(PhoneValidator.isValid("0351-1234567"));
        assertFalse(PhoneValidator.isPhoneNumber(null));
        // Letters, digits, underscore and Chinese characters pass, while a space fails.
        assertTrue(PhoneValidator.isValidPassword("abc_123密码"));
        assertFalse(PhoneValidator.isValidPassword("abc 123"));
        // HttpBreakpointDownloader tests one character at a time for Chinese text.
        assertTrue(PhoneValidator.matches("城", "^[一-龥]+$"));
        assertFalse(PhoneValidator.matches("a", "^[一-龥]+$"));
    }
}

package cn.com.pelrara.publicinspect;

import android.util.Base64;

/**
 * <Base64 解码>
 *
 */
public final class Base64Coder
{
    public static byte[] decode(byte[] input)
    {
        return Base64.decode(input, Base64.DEFAULT);
    }
}

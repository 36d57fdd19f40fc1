package cn.com.pelrara.publicinspect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <HTTP GET 取网页内容>
 *
 */
public final class HttpUtil
{
    private HttpUtil()
    {
    }

    /** 按 charset 解码的网页内容；请求失败或状态码不是 200 时为 null */
    public static String getContent(String url, String charset)
    {
        HttpURLConnection conn = null;
        try
        {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
            {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), charset);
        }
        catch (IOException ex)
        {
            AppLog.error("[HttpUtil]", "[getContent]" + url, ex);
            return null;
        }
        finally
        {
            if (conn != null)
            {
                conn.disconnect();
            }
        }
    }

    public static String get(String url, String charset)
    {
        return getContent(url, charset);
    }
}

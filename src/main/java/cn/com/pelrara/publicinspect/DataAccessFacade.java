/*
 * Single entry point for server calls. Service invocations go through a WebServiceClient and raw
 * HTTP requests through an HttpClient; both are created once, together with the lazily built
 * singleton. requestServer turns the HTTP bytes into a CommonResult: a null response becomes error
 * -999, a one-byte response becomes error -1, and anything longer is decoded as UTF-8 text and
 * handed to the parsing CommonResult constructor. requestBytes hands back the bytes without
 * inspecting them.
 */
package cn.com.pelrara.publicinspect;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * <统一数据访问类>.
 *
 */
public final class DataAccessFacade
{
    /***
     * <单实例>
     */
    private static DataAccessFacade instance = null;

    /**
     * <http帮助类>
     */
    private HttpClient httpClient = null;

    /**
     * <webservice帮助类>
     */
    private WebServiceClient serviceClient = null;

    /**
     * <私有构造函数>
     */
    private DataAccessFacade()
    {
        httpClient = new HttpClient();
        serviceClient = new WebServiceClient();
    }

    /**
     * <单实例方法>
     * @return 实例对象
     */
    public static DataAccessFacade getInstance()
    {
        if (instance == null)
        {
            instance = new DataAccessFacade();
        }

        return instance;
    }

    /**
     * <调用Service>
     * @param addrWMethod 调用的方法
     * @return 结果
     */
    public CommonResult callService(String addrWMethod)
    {
        CommonResult retValue = null;
        // The target is the server URL from AppConfig; use callServiceWithKey directly to call
        // another address.
        retValue = this.callServiceWithKey(addrWMethod, AppConfig.getServerUrl());

        return retValue;
    }

    /**
     * <调用Service>
     * @param addrWMethod 地址
     * @param url url地址
     * @return 结果
     */
    public CommonResult callServiceWithKey(String addrWMethod, String url)
    {
        CommonResult retValue = null;

        retValue = serviceClient.invoke(addrWMethod, url);

        return retValue;
    }

    /***
     * <发送到格式化后的请求到服务端>
     * @param serviceAddress 服务地址
     * @param requestContent 请求参数
     * @param isEndRead 是否读取完成
     * @return 结果
     */
    public CommonResult requestServer(String serviceAddress, InputStream requestContent,
            boolean isEndRead)
    {
        byte[] bytes = this.httpClient.doRequest(serviceAddress, requestContent, "text/xml;",
                isEndRead);
        CommonResult retValue = new CommonResult();

        // A null byte array is treated as a network failure; -999 keeps it apart from the -1 used
        // for server-side errors.
        if (bytes == null)
        {
            retValue.setErrorCode(-999);
            retValue.setErrorDesc("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u68c0\u67e5\u624b\u673a\u6570\u636e\u8fde\u63a5\u662f\u5426\u6709\u8bef.");
            AppLog.debug("[DataAccessFacade]", "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u68c0\u67e5\u624b\u673a\u6570\u636e\u8fde\u63a5\u662f\u5426\u6709\u8bef.");
        }
        else
        {
            // Exactly one byte marks a server-side failure, whatever its value. A zero-length
            // array is not caught here: it becomes an empty string, and CommonResult reports that
            // with its empty-reply description while errorCode stays -1.
            if (bytes.length == 1)
            {
                retValue.setErrorCode(-1);
                retValue.setErrorDesc("\u64cd\u4f5c\u5931\u8d25, \u670d\u52a1\u7aef\u5904\u7406\u672c\u6b21\u8bf7\u6c42\u7684\u8fc7\u7a0b\u4e2d\u51fa\u9519.");
                AppLog.debug("[DataAccessFacade]", "\u64cd\u4f5c\u5931\u8d25, \u670d\u52a1\u7aef\u5904\u7406\u672c\u6b21\u8bf7\u6c42\u7684\u8fc7\u7a0b\u4e2d\u51fa\u9519.");
            }
            else
            {
                String responseString = "";

                try
                {
                    responseString = new String(bytes, "utf-8");
                }
                catch (UnsupportedEncodingException ex)
                {
                    // UTF-8 is a charset every Java platform must support, so this
                    // platform-charset fallback is not expected to run.
                    responseString = new String(bytes);
                    AppLog.debug("[DataAccessFacade]", "[requestServer]\u7ed3\u679c\u7f16\u7801\u5f02\u5e38.", ex);
                }

                AppLog.debug("[DataAccessFacade]", "requestServer result[" + responseString + "]");
                retValue = new CommonResult(responseString);
            }
        }

        return retValue;
    }

    /**
     * <请求二进制>
     * @param serviceAddress 服务地址
     * @return 结果
     */
    public byte[] requestBytes(String serviceAddress)
    {
        // Sends no body and passes true for isEndRead; the result comes back unchecked, so it may
        // be null or a single byte.
        byte[] bytes = this.httpClient.doRequest(serviceAddress, null, "text/xml;", true);
        return bytes;
    }
}

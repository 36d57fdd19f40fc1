/*
 * Wraps a server reply as an error code, an error description and a result string parsed from XML
 * or JSON text. The string constructor first decides whether the text is already plain. Text
 * wrapped in braces, or text holding the single-quoted UTF-8 XML declaration, is used as it is;
 * anything else goes through CityCacheCipher decryption. XML replies are read from the errorCode,
 * errorDesc and resultStr elements. JSON replies are read from a commonResult object of
 * one-element arrays, or else from a code/message/data shape. The detected format is kept in
 * resultType so getBoList can ask BoListParser for the matching parser.
 */
package cn.com.pelrara.publicinspect;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <公共结果对象>
 *
 */
public final class CommonResult
{
    /**
     * <错误码，正常操作无需处理>
     */
    private int errorCode = -1;

    /**
     * <错误描述，正常操作无需处理>
     */
    private String errorDesc = "";

    /**
     * <返回格式为xml或json>
     */
    private String resultStr = "";

    /**
     * <数据返回类型>
     */
    private ResultType resultType = ResultType.TYPE_ERROR;

    /**
     * <init>
     */
    public CommonResult()
    {

    }

    /***
     * <构造函数>
     * @param newErrorCode 错误码
     * @param newErrorDesc 错误描述
     * @param newResultStr 返回xml或json
     */
    public CommonResult(int newErrorCode, String newErrorDesc, String newResultStr)
    {
        // resultType stays TYPE_ERROR on this path, so getBoList requests a TYPE_ERROR parser for
        // results built here.
        errorCode = newErrorCode;
        errorDesc = newErrorDesc;
        resultStr = newResultStr;
    }

    /**
     * <构造函数,xml或json格式需要在此转为List>
     * @param newResultStr 返回xml或josn格式的字符串
     */
    public CommonResult(String newResultStr)
    {
        // json starts as the raw reply and is replaced by the decrypted text when decryption runs;
        // both the XML and JSON branches read from it.
        String json = newResultStr;

        // A null or empty reply only sets an error description, leaving errorCode at -1 and
        // resultType at TYPE_ERROR.
        if (json == null || json.equals(""))
        {
            errorDesc = "\u8fd4\u56de\u7684xml\u5b57\u7b26\u4e32\u4e3a\u7a7a.";
        }
        else
        {
            // 简单判断内容是否需要解密
            // 1、json格式必然是以{开始，以}结束
            // 2、xml格式必须包含<?xml version='1.0' encoding='UTF-8'?>
            boolean isNeedDecrypt = true;

            // 解析为json格式，则无需解密
            if (json.startsWith("{") && json.endsWith("}"))
            {
                isNeedDecrypt = false;
            }

            // 解析为xml格式，则无需解密
            if (json.contains("<?xml version='1.0' encoding='UTF-8'?>"))
            {
                // The test matches only this exact declaration with single quotes. A reply
                // declared as <?xml version="1.0"?> and not wrapped in braces is therefore sent to
                // decryption.
                isNeedDecrypt = false;
            }

            // 对内容进行解密
            if (isNeedDecrypt)
            {
                // Decryption works on the original text. On failure decryptResponse returns a
                // prebuilt XML reply with errorCode -1, so control then takes the XML branch
                // below.
                json = decryptResponse(newResultStr);
            }

            // The same declaration test on the plain text picks the format; everything else,
            // including text that is not JSON at all, goes to the JSON branch.
            if (json.contains("<?xml version='1.0' encoding='UTF-8'?>"))
            {
                if (json == null || "".equals(json))
                {
                    errorDesc = "\u8fd4\u56de\u7684xml\u5b57\u7b26\u4e32\u4e3a\u7a7a.";
                }
                else
                {
                    try
                    {
                        // 获取文档对象
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try
                        {
                            // 禁止DOCTYPE声明，防止XML外部实体注入
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        }
                        catch (ParserConfigurationException ignored)
                        {
                            // 解析器不支持该特性时沿用默认设置
                        }
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        // The whole string is parsed in memory. A parse error jumps to the catch
                        // below with no field changed, yet resultType is still set to TYPE_XML
                        // afterwards.
                        Document doc = builder.parse(new InputSource(new StringReader(json)));

                        // 获取错误码
                        NodeList nodelist = doc.getElementsByTagName("errorCode");

                        // errorDesc and resultStr are read only when exactly one errorCode element
                        // exists and it has a child. Otherwise errorCode stays -1 and only the
                        // description is set.
                        if (nodelist != null && nodelist.getLength() == 1
                                && nodelist.item(0).hasChildNodes())
                        {
                            // Non-numeric text such as ok, or a first child with no value, makes
                            // Integer.valueOf throw; the outer catch logs it and errorCode keeps
                            // -1.
                            errorCode = Integer.valueOf(nodelist.item(0).getFirstChild()
                                    .getNodeValue());

                            // 获取错误描述
                            nodelist = doc.getElementsByTagName("errorDesc");

                            if (nodelist != null && nodelist.getLength() == 1
                                    && nodelist.item(0).hasChildNodes())
                            {

                                // 非文本节点时从原始字符串中截取节点内容
                                if (nodelist.item(0).getFirstChild().getNodeType() != Node.TEXT_NODE)
                                {
                                    // For example, <errorDesc><![CDATA[a<b]]></errorDesc> has a
                                    // CDATA first child rather than TEXT_NODE, so its content is
                                    // taken from the json string by element name.
                                    errorDesc = XmlUtil.getNodeContent(json, "errorDesc");
                                }
                                else
                                {
                                    errorDesc = nodelist.item(0).getFirstChild().getNodeValue();
                                }
                            }

                            // 获取数据
                            nodelist = doc.getElementsByTagName("resultStr");
                            AppLog.debug("[CommonResult]", "[nodelist]xml=" + nodelist);

                            // A missing or empty resultStr element leaves resultStr as the empty
                            // string, which getBoList turns into an empty list.
                            if (nodelist != null && nodelist.getLength() == 1
                                    && nodelist.item(0).hasChildNodes())
                            {
                                // 非文本节点时从原始字符串中截取节点内容
                                if (nodelist.item(0).getFirstChild().getNodeType() != Node.TEXT_NODE)
                                {
                                    resultStr = XmlUtil.getNodeContent(json, "resultStr");
                                }
                                else
                                {
                                    resultStr = nodelist.item(0).getFirstChild().getNodeValue();
                                }
                            }
                        }
                        else {
                            errorDesc = "\u8fd4\u56de\u7684xml\u5b57\u7b26\u4e32\u683c\u5f0f\u9519\u8bef\uff1a\u672a\u627e\u5230<errorCode>\u8282\u70b9.";
                        }
                    }
                    catch (Exception ex)
                    {
                        AppLog.debug("[CommonResult]", "[parseXML]xml=" + json, ex);
                    }
                }

                // TYPE_XML is recorded whether parsing succeeded or not.
                resultType = ResultType.TYPE_XML;
            }
            else
            {
                // An empty decryption result reaches this check, because the empty string does not
                // contain the XML declaration.
                if (json == null || "".equals(json))
                {
                    errorDesc = "\u8fd4\u56de\u7684json\u5b57\u7b26\u4e32\u4e3a\u7a7a.";
                }
                else
                {
                    JSONTokener jsonParser = new JSONTokener(json);

                    try
                    {
                        // nextValue returns whatever value starts the text. A top-level array or
                        // bare string fails the cast, and the outer catch resets all three fields.
                        JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                        try
                        {
                            // This is the first accepted shape,
                            // {"commonResult":{"errorCode":["0"],"errorDesc":[""],"resultStr":["..."]}}:
                            // each value is element 0 of an array, and the code text goes to
                            // NumberParser.parseInt with -1 as its second argument.
                            jsonObject = (JSONObject) jsonObject.get("commonResult");
                            errorCode = NumberParser.parseInt(jsonObject.getJSONArray("errorCode")
                                    .getString(0), -1);
                            errorDesc = jsonObject.getJSONArray("errorDesc").getString(0);
                            resultStr = jsonObject.getJSONArray("resultStr").getString(0);
                        }
                        catch (Exception ex)
                        {
                            // If the failure came after jsonObject was replaced by the inner
                            // commonResult object, the fallback reads from that inner object.
                            // Otherwise it reads the top level, so
                            // {"code":0,"message":"ok","data":{"identifyCode":"123"}} gives
                            // errorCode 0 and resultStr 123.
                            AppLog.debug("[CommonResult]", "[parseJson]json=" + json, ex);

                            // 按code/message/data格式解析
                            errorCode = jsonObject.getInt("code");

                            errorDesc = jsonObject.getString("message");

                            // optJSONObject gives null when data is absent or not an object, which
                            // leaves resultStr unchanged. When data is present, identifyCode must
                            // exist or everything is reset.
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            if (jsonData != null)
                            {
                                String getIdentifyCode = jsonData.getString("identifyCode");
                                resultStr = getIdentifyCode;
                            }

                        }
                    }
                    catch (Exception ex)
                    {
                        AppLog.debug("[CommonResult]", "[parseJson]json=" + json, ex);
                        errorCode = -1;
                        errorDesc = "";
                        resultStr = "";
                    }
                }

                // TYPE_JSON is set even when the text could not be parsed.
                resultType = ResultType.TYPE_JSON;
            }
        }
    }

    /**
     * Builds a new CityCacheCipher on each call. Any exception is logged and replaced by a fixed
     * XML reply with errorCode -1, so callers never receive the exception.
     */
    private static String decryptResponse(String newResultStr)
    {
        String content = "";

        try
        {
            CityCacheCipher aesUtil = new CityCacheCipher();
            content = aesUtil.decrypt(newResultStr);
        }
        catch (Exception ex)
        {
            AppLog.debug("[CommonResult]", "[decrypt]\u89e3\u5bc6\u53d1\u751f\u9519\u8bef\uff1a" + ex.getMessage(), ex);
            content = "<?xml version='1.0' encoding='UTF-8'?>"
                    + "<commonResult><errorCode>-1</errorCode>"
                    + "<errorDesc>\u5ba2\u6237\u7aef\u89e3\u5bc6\u6570\u636e\u53d1\u751f\u9519\u8bef</errorDesc><resultStr></resultStr></commonResult>";
        }

        return content;
    }

    /**
     * <设置错误码,内部使用>
     * @param newErrorCode 错误码
     */
    public void setErrorCode(int newErrorCode)
    {
        errorCode = newErrorCode;
    }

    /**
     * <获得错误码>
     * @return 错误码
     */
    public int getErrorCode()
    {
        return this.errorCode;
    }

    /**
     * <设置错误描述,内部使用>
     * @param newErrorDesc 错误描述
     */
    public void setErrorDesc(String newErrorDesc)
    {
        errorDesc = newErrorDesc;
    }

    /**
     * <获得错误描述>
     * @return 错误描述
     */
    public String getErrorDesc()
    {
        return errorDesc;
    }

    /**
     * <获得返回的字符串：xml或json>
     * @return 字符串
     */
    public String getResultStr()
    {
        return resultStr;
    }

    /**
     * <根据节点名获得对应的List>
     * @param nodeName 节点名
     * @return List
     */
    public List getBoList(String nodeName)
    {
        // Returns null when nodeName is null or empty, when resultStr is null, or when parsing
        // throws. It returns an empty list for an empty resultStr or the literal []. Otherwise the
        // parser chosen by nodeName and resultType builds the list.
        try
        {
            if (nodeName != null && !nodeName.equals(""))
            {
                if (resultStr != null)
                {
                    if ((resultStr.equals("")) || (resultStr.equals("[]"))) {
                        return new ArrayList();
                    }
                    else {
                        return BoListParser.getParser(nodeName, resultType).parse(resultStr);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            AppLog.debug("[CommonResult]", "getBoList\u5931\u8d25 boName \uff1a" + nodeName, ex);
        }

        return null;
    }

    /**
     * <包含的内容包括：errCode,errdesc,resultstr>
     */
    @Override
    public String toString()
    {
        return "errorCode:[" + errorCode + "]\nerrorDesc:[" + errorDesc + "]\nresultStr:["
                + resultStr + "]";
    }
}

/*
 * Reads values out of XML in two ways. getNodeContent scans raw text for a literal tag pair. The
 * Element-based getters find the first descendant with a given tag and read its text or its
 * integer value; their aliases all lead into getTextValue and getIntValue. documentToString
 * serializes a whole DOM document without the XML declaration, and if the transform fails it logs
 * the error and returns an empty string.
 */
package cn.com.pelrara.publicinspect;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <XML 工具：读取行元素的子元素值、截取节点原文、文档转字符串>
 *
 */
public final class XmlUtil
{
    private XmlUtil()
    {
    }

    /** 原文中第一个 &lt;tag&gt; 与其后 &lt;/tag&gt; 之间的内容，没有时为 "" */
    public static String getNodeContent(String xml, String tag)
    {
        String begin = "<" + tag + ">";
        int start = xml.indexOf(begin);
        // When start is -1 the search begins at 0, but the check below returns "" in that case
        // anyway.
        int end = xml.indexOf("</" + tag + ">", start + 1);
        if (start < 0 || end < 0)
        {
            return "";
        }
        // Example: xml "<a><b>x</b></a>" with tag "b" gives start 3 and end 7, so substring(6, 7)
        // is "x". An open tag with attributes does not match the literal text.
        return xml.substring(start + begin.length(), end);
    }

    /** 第一个名为 childTag 的子元素的文本，没有时为 "" */
    public static String getTextValue(Element row, String childTag)
    {
        // getElementsByTagName searches all descendants in document order, so it can return a
        // deeper element rather than a direct child.
        NodeList nodes = row.getElementsByTagName(childTag);
        if (nodes.getLength() == 0)
        {
            return "";
        }
        // getTextContent joins all the text beneath the element, including text inside nested
        // elements.
        return nodes.item(0).getTextContent();
    }

    public static String getString(Element row, String childTag)
    {
        return getTextValue(row, childTag);
    }

    public static String getNodeText(Element row, String childTag)
    {
        return getTextValue(row, childTag);
    }

    public static String getChildText(Element row, String childTag)
    {
        return getTextValue(row, childTag);
    }

    /** 子元素文本的整数值，没有或不是整数时为 0 */
    public static int getIntValue(Element row, String childTag)
    {
        // A missing child yields "", which falls through to the same default as non-numeric text.
        return NumberParser.parseInt(getTextValue(row, childTag), 0);
    }

    public static int getInt(Element row, String childTag)
    {
        return getIntValue(row, childTag);
    }

    public static int getChildInt(Element row, String childTag)
    {
        return getIntValue(row, childTag);
    }

    public static String documentToString(Document document)
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Only the declaration is dropped; no indentation is requested.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        }
        catch (TransformerException ex)
        {
            AppLog.error("[XmlUtil]", "[documentToString]", ex);
            return "";
        }
    }
}

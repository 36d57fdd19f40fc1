package cn.com.pelrara.publicinspect;

import org.kxml2.io.KXmlParser;

/**
 * SOAP响应解析使用的XmlPullParser(kxml2).
 */
public class KxmlParser extends KXmlParser {
}

/*
 * Writes a SOAP request envelope with an empty Header and the request object inside Body. Reading
 * a response takes two steps: the Header is skipped, then the Body content is collected. parseBody
 * keeps the text of each child of the response element, or only faultstring when the element is a
 * Fault in the envelope namespace. getResponse then throws for a fault or returns the first
 * collected text. Both parse methods must be entered with the parser on the element's start tag.
 */
package cn.com.pelrara.publicinspect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP报文: 写出请求信封, 解析响应的Header与Body.
 */
public class SoapPacket {
	/** SOAP 1.1 信封命名空间 */
	public static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	public String envelopeNamespace;
	public String encodingStyle;
	/** 请求体 */
	public Object bodyOut;
	/** 响应方法元素下各子元素的文本值 */
	private final List<String> values = new ArrayList<String>();
	/**
	 * A non-null value marks a received fault, even when the value is empty.
	 */
	private String fault;

	public SoapPacket(String envelopeNamespace) {
		this.envelopeNamespace = envelopeNamespace;
	}

	/** 跳过Header内容, 结束于Header的结束标签 */
	public void parseHeader(XmlPullParser parser) throws IOException, XmlPullParserException {
		readText(parser);
	}

	/** 读取Body中的响应元素或Fault, 结束于Body的结束标签 */
	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		values.clear();
		// State is reset so that a packet reused for another response keeps no old values and no
		// old fault.
		fault = null;
		// nextTag skips whitespace and throws on any other text, so each Body child is taken in
		// turn until Body's end tag is reached.
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			boolean isFault = envelopeNamespace.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
			// Each grandchild is read whole by readText. For example, <r><a>1</a><b>2</b></r>
			// gives the values "1" and "2".
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				String text = readText(parser);
				if (!isFault) {
					values.add(text);
				} else if ("faultstring".equals(name)) {
					fault = text;
				}
			}
			// A Fault without a faultstring still records "", so getResponse throws.
			if (isFault && fault == null) {
				fault = "";
			}
		}
	}

	/**
	 * @return 响应方法的第一个返回值, 没有时为null
	 * @throws IOException 响应为SOAP Fault时
	 */
	public Object getResponse() throws IOException {
		if (fault != null) {
			throw new IOException("SOAP Fault: " + fault);
		}
		// Values from several Body children go into one list, and only the first value is
		// returned.
		return values.isEmpty() ? null : values.get(0);
	}

	void write(XmlSerializer writer) throws IOException {
		// Binds the envelope namespace to prefix v before the first tag, so the namespace is
		// declared on Envelope.
		writer.setPrefix("v", envelopeNamespace);
		writer.startTag(envelopeNamespace, "Envelope");
		writer.startTag(envelopeNamespace, "Header");
		writer.endTag(envelopeNamespace, "Header");
		writer.startTag(envelopeNamespace, "Body");
		// bodyOut must be a SoapRequest, which writes its own elements inside Body.
		if (bodyOut != null) {
			((SoapRequest) bodyOut).write(writer);
		}
		writer.endTag(envelopeNamespace, "Body");
		writer.endTag(envelopeNamespace, "Envelope");
	}

	/** 读取当前元素的文本(含嵌套元素时取其全部文本), 结束于该元素的结束标签 */
	private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		StringBuilder sb = new StringBuilder();
		// Starts at depth 1 because the parser sits on the element's start tag. Text from nested
		// elements is joined, so <a>x<b>y</b></a> gives "xy".
		int depth = 1;
		while (depth > 0) {
			int type = parser.next();
			if (type == XmlPullParser.START_TAG) {
				depth++;
			} else if (type == XmlPullParser.END_TAG) {
				depth--;
			} else if (type == XmlPullParser.TEXT) {
				sb.append(parser.getText());
			} else if (type == XmlPullParser.END_DOCUMENT) {
				// Without this check, a truncated document would keep returning END_DOCUMENT and
				// the loop would never end.
				throw new XmlPullParserException("unexpected end of document");
			}
		}
		return sb.toString();
	}
}

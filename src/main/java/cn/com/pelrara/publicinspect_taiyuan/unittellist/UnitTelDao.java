/*
 * Queries the remote service for unit telephone entries matching a keyword from a paging id, and
 * parses the XML reply into UnitTel objects. The request is a getUnitTelList call carrying startID
 * and the escaped keyword as condition, sent through DataAccessFacade. Only error code 0 is
 * parsed; any other code returns null, while an empty, row-free or unparseable reply gives a list
 * that may be empty.
 */
package cn.com.pelrara.publicinspect_taiyuan.unittellist;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.XmlUtil;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class UnitTelDao {

	public static List queryUnitTels(final String keyword, final int startId) {
		final StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request><product name='11'/>");
		sb.append("<function name='getUnitTelList'/>");
		sb.append("<params>");
		// startId is written as a decimal integer, e.g. 0 for the first page.
		sb.append("<startID>").append(startId).append("</startID>");
		sb.append("<condition>").append(escapeXml(keyword))
				.append("</condition>");
		sb.append("</params>");
		sb.append("</request>");
		final String inputXml = sb.toString();
		final CommonResult cr = DataAccessFacade.getInstance().callService(
				inputXml);
		List units = null;
		if (cr.getErrorCode() == 0) {
			final String result = cr.getResultStr();
			units = parseUnitTels(result);
		}
		return units;
	}

	// Keeps user-entered search text from breaking the request XML.
	private static String escapeXml(final String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	private static List parseUnitTels(final String xml) {
		final List units = new ArrayList();
		// The substring check skips parsing for replies that hold no row elements and returns the
		// empty list.
		if (null == xml || "".equals(xml) || !xml.contains("<row id=")) {
			return units;
		}
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			final DocumentBuilder builder = factory.newDocumentBuilder();
			final Reader reader = new StringReader(xml);
			final Document doc = builder.parse(new InputSource(reader));
			// Each row element in the document becomes one UnitTel in document order, its fields
			// read by child name through XmlUtil.
			final NodeList unitNodes = doc.getElementsByTagName("row");
			if (null == unitNodes || unitNodes.getLength() <= 0) {
				return units;
			}
			final int numUnits = unitNodes.getLength();
			Element unitNode;
			UnitTel unit;
			for (int i = 0; i < numUnits; i++) {
				unitNode = (Element) unitNodes.item(i);
				unit = new UnitTel();
				unit.setName(XmlUtil.getNodeText(unitNode, "UN"));
				unit.setId(XmlUtil.getNodeText(unitNode, "ID"));
				unit.setTel(XmlUtil.getNodeText(unitNode, "TEL"));
				unit.setAddress(XmlUtil.getNodeText(unitNode, "ADDRESS"));
				units.add(unit);
			}
		} catch (final Exception e) {
			return units;
		}
		return units;
	}
}

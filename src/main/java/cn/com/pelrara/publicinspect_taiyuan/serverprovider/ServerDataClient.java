package cn.com.pelrara.publicinspect_taiyuan.serverprovider;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.XmlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class ServerDataClient {

	
	/**
	 * Returns null when the service reports a non-zero error code or the reply cannot be parsed. An empty reply gives an empty
	 * list, so callers can tell the two apart.
	 */
	public static List requestServerList(String keyword, int startId,int subTypeID) {
		
		StringBuilder builder = new StringBuilder();
		// subTypeID carries the selected type's sort key, and mainTypeID is always 0 here.
		builder.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getServerList'/><params><startID>")
		.append(startId)
		.append("</startID><condition>")
		.append(escapeXml(keyword))
		.append("</condition><mainTypeID>0</mainTypeID><subTypeID>").append(subTypeID).append("</subTypeID></params></request>");
		
		CommonResult result = DataAccessFacade.getInstance().callService(
				builder.toString());
		if (result.getErrorCode() == 0) {
			return parseServerList(result.getResultStr());
		}
		return null;
	}
	
	/**
	 * Returns null when the reply cannot be parsed. The cheap contains check skips the DOM parse when the reply has no rows.
	 */
	private static List parseServerList(String xml) {
		List list = new ArrayList();
		if (xml == null || "".equals(xml))
			return list;
		if (!xml.contains("<row id="))
			return list;
		// A parse error returns null rather than the rows added before the failure.
		try {
			DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentbuilder = documentbuilderfactory
					.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document dom = documentbuilder.parse(is);
			NodeList nl = dom.getElementsByTagName("row");
			if (nl != null && nl.getLength() > 0)
				for (int i = 0; i < nl.getLength(); i++) {
					Element row = (Element) nl.item(i);

					ServerItem item = new ServerItem();
					item.setMainTypeId(XmlUtil.getInt(row, "MID"));					
					item.setSubTypeId(XmlUtil.getInt(row, "SID"));
					item.setSubName(XmlUtil.getString(row, "SN"));
					item.setMainName(XmlUtil.getString(row, "MN"));
					item.setName(XmlUtil.getString(row, "SSN"));
					item.setId(XmlUtil.getInt(row, "ID"));
					item.setTel(XmlUtil.getString(row, "SST"));
					item.setInfo(XmlUtil.getString(row, "SSI"));
					item.setContactId(XmlUtil.getInt(row, "CPID"));
					item.setContact(XmlUtil.getString(row, "CPN"));
					item.setMobile(XmlUtil.getString(row, "CPT"));					
					
					list.add(item);
				}

		} catch (Exception e) {
			return null;
		}
		return list;
	}

	/**
	 * Returns null on a service error code or an unparsable reply, otherwise the parsed list. sortIndex is sent as
	 * mainTypeID and smode as subTypeID.
	 */
	public static List requestServerTypeList(String keyword, int startId, int sortIndex,int smode) {
		
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version='1.0' encoding='gb2312'?><request><product name='11'/><function name='getServerTypeList'/><params><startID>")
		.append(startId)
		.append("</startID><condition>").append(escapeXml(keyword)).append("</condition><mainTypeID>")
		.append(sortIndex).append("</mainTypeID><subTypeID>").append(smode).append("</subTypeID></params></request>");
		
		CommonResult result = DataAccessFacade.getInstance().callService(
				builder.toString());
		if (result.getErrorCode() == 0) {
			return parseServerTypeList(result.getResultStr());
		}
		return null;
	}
	
	/**
	 * Fields map from tags: MID to itemId, SID to sortKey, SN to address, MN to name, TID to
	 * status.
	 */
	private static List parseServerTypeList(String xml) {
		
		List list = new ArrayList();
		if (xml == null || "".equals(xml))
			return list;
		if (!xml.contains("<row id="))
			return list;
		try {
			DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder documentbuilder = documentbuilderfactory
					.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xml));
			Document dom = documentbuilder.parse(is);
			NodeList nl = dom.getElementsByTagName("row");
			if (nl != null && nl.getLength() > 0)
				for (int i = 0; i < nl.getLength(); i++) {
					Element row = (Element) nl.item(i);

					ServerItem2 item = new ServerItem2();
					item.setItemId(XmlUtil.getInt(row, "MID"));
					item.setSortKey(XmlUtil.getInt(row, "SID"));
					item.setAddress(XmlUtil.getString(row, "SN"));
					item.setName(XmlUtil.getString(row, "MN"));
					item.setStatus(XmlUtil.getInt(row, "TID"));

					
					list.add(item);
				}

		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// Escapes user input before it is placed inside the request XML
	private static String escapeXml(String text) {
		// A null keyword stays null.
		if (text == null)
			return null;
		// The ampersand is replaced first so the entities added next are not escaped again. For
		// example, "a<b&c" becomes "a&lt;b&amp;c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

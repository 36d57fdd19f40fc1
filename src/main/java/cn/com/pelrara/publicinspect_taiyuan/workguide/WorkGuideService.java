/*
 * Sends XML requests through DataAccessFacade.callService and turns the replies into lists of
 * WorkProcess or WorkGuideItem objects. Each public method builds a gb2312-declared request with
 * product '11', a function name and its params, escaping the keyword first. It parses the reply
 * only when the error code is 0; any other code gives null. The two parsers return an empty list
 * for an empty reply or for one without the text "<row id=". On a parse failure they return
 * whatever rows were added before it. Their factories have DOCTYPE declarations switched off where
 * the parser supports that.
 */
package cn.com.pelrara.publicinspect_taiyuan.workguide;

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

public final class WorkGuideService{
	/*获取办事指南流程明细*/
	public static List getWorkProcessDetail(int id){
		StringBuilder cmdStr_Login = new StringBuilder();
		cmdStr_Login.append("<?xml version='1.0' encoding='gb2312'?>");
		cmdStr_Login.append("<request>");
		cmdStr_Login.append("<product name='11'/>");
		cmdStr_Login.append("<function name='getWorkProcessDetail'/>");
		cmdStr_Login.append("<params>");
		cmdStr_Login.append("<id>").append(id).append("</id>");
		cmdStr_Login.append("</params>");
		cmdStr_Login.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().callService(	
				cmdStr_Login.toString());
		List data=null;
		if(result.getErrorCode() == 0)
			data=parseWorkProcesses(result.getResultStr());
		return data;
	}
	/*获取办事指南流程列表*/
	public static List getWorkProcessList(String keyword,int startId,int subTypeId){
		StringBuilder cmdStr_Login = new StringBuilder();
		cmdStr_Login.append("<?xml version='1.0' encoding='gb2312'?>");
		cmdStr_Login.append("<request>");
		cmdStr_Login.append("<product name='11'/>");
		cmdStr_Login.append("<function name='getWorkProcessList'/>");
		cmdStr_Login.append("<params>");
		cmdStr_Login.append("<startID>").append(startId).append("</startID>");
		cmdStr_Login.append("<condition>").append(escapeXml(keyword)).append("</condition>");
		cmdStr_Login.append("<mainTypeID>").append(0).append("</mainTypeID>");
		cmdStr_Login.append("<subTypeID>").append(subTypeId).append("</subTypeID>");
		cmdStr_Login.append("</params>");
		cmdStr_Login.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().callService(	
				cmdStr_Login.toString());
		List data=null;
		if(result.getErrorCode() == 0)
			data=parseWorkProcesses(result.getResultStr());
		return data;
	}
	private static List parseWorkProcesses(String result) {
		List processes=new ArrayList();
		// The substring test skips the XML parser when the reply holds no row element with an id
		// attribute, such as a reply with no results.
		if (result == null || "".equals(result) || !result.contains("<row id="))
			return processes;
		// Any exception from parsing or reading rows is swallowed; rows added before it stay in
		// the returned list, so a reply broken halfway yields a shorter list rather than an error.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			disableDoctype(factory);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(result));
			Document document = builder.parse(is); 			
			// Every row element in the document is read, at any depth. Each becomes one
			// WorkProcess, with its fields read through XmlUtil under the keys MID, SID, SN, MN,
			// WN, WC and ID.
			NodeList nodeLst = document.getElementsByTagName("row");
			if (nodeLst != null && nodeLst.getLength() > 0) {
				int size = nodeLst.getLength();
				for (int i = 0; i < size; i++) {
					Element element = (Element) nodeLst.item(i);
					WorkProcess process=new WorkProcess();
					process.setMainTypeId(XmlUtil.getInt(element, "MID"));
					process.setSubTypeId(XmlUtil.getInt(element, "SID"));
					process.setSubTypeName(XmlUtil.getString(element, "SN"));
					process.setMainTypeName(XmlUtil.getString(element, "MN"));
					process.setWorkName(XmlUtil.getString(element, "WN"));
					process.setWorkContent(XmlUtil.getString(element, "WC"));
					process.setId(XmlUtil.getInt(element, "ID"));
					processes.add(process);
				}
			}
		} catch (Exception e) {
		}
		return processes;
	}
	
	/*获取办事指南流程类型列表*/
	public static List getWorkGuideTypeList(String keyword,int startId,int typeid,int subTypeId){
		StringBuilder cmdStr_Login = new StringBuilder();
		cmdStr_Login.append("<?xml version='1.0' encoding='gb2312'?>");
		cmdStr_Login.append("<request>");
		cmdStr_Login.append("<product name='11'/>");
		cmdStr_Login.append("<function name='getWorkGuideTypeList'/>");
		cmdStr_Login.append("<params>");
		cmdStr_Login.append("<startID>").append(startId).append("</startID>");
		cmdStr_Login.append("<condition>").append(escapeXml(keyword)).append("</condition>");
		cmdStr_Login.append("<mainTypeID>").append(typeid).append("</mainTypeID>");
		cmdStr_Login.append("<subTypeID>").append(subTypeId).append("</subTypeID>");
		cmdStr_Login.append("</params>");
		cmdStr_Login.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().callService(	
				cmdStr_Login.toString());
		List data=null;
		if(result.getErrorCode() == 0)
			data=parseWorkGuideTypes(result.getResultStr());
		return data;
	}
	private static List parseWorkGuideTypes(String result) {
		List types=new ArrayList();
		if (result == null || "".equals(result) || !result.contains("<row id="))
			return types;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			disableDoctype(factory);
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(result));
			Document document = builder.parse(is); 			
			NodeList nodeLst = document.getElementsByTagName("row");
			if (nodeLst != null && nodeLst.getLength() > 0) {
				int size = nodeLst.getLength();
				for (int i = 0; i < size; i++) {
					Element element = (Element) nodeLst.item(i);
					// Type rows are read under MID, SID, SN, MN and TID. The type level that the
					// adapter checks is not set here, so it keeps whatever value a new
					// WorkGuideItem has.
					WorkGuideItem type=new WorkGuideItem();
					type.setMainTypeId(XmlUtil.getInt(element, "MID"));
					type.setSubTypeId(XmlUtil.getInt(element, "SID"));
					type.setSubTypeName(XmlUtil.getString(element, "SN"));
					type.setMainTypeName(XmlUtil.getString(element, "MN"));
					type.setTypeId(XmlUtil.getInt(element, "TID"));
					types.add(type);
				}
			}
		} catch (Exception e) {
		}
		return types;
	}

	/*转义查询条件中的XML特殊字符*/
	private static String escapeXml(String text) {
		if (text == null)
			return null;
		// & is replaced first so the entities added by the later replacements are not escaped
		// again: "a<b&c" becomes "a&lt;b&amp;c", whereas replacing & last would turn "&lt;" into
		// "&amp;lt;".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/*禁止DOCTYPE声明，防止外部实体注入；解析器不支持时保持原样*/
	private static void disableDoctype(DocumentBuilderFactory factory) {
		try {
			// With this feature on, a reply containing a DOCTYPE makes parse throw before any row
			// is added, which the parsers' catch turns into an empty list.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception e) {
		}
	}
}

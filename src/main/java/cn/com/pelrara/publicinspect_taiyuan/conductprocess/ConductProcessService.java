/*
 * Talks to the remote service for enforcement processes: each public method builds a request XML
 * string, sends it through DataAccessFacade and parses the reply's row elements into
 * ConductProcessBO objects. The detail call reads every field of the first row; the list call
 * reads only id and name of each row. Both return null when the service reports a non-zero error
 * code, when the reply has no "<row id=" text or no row elements, or when parsing throws.
 */
package cn.com.pelrara.publicinspect_taiyuan.conductprocess;

import android.text.TextUtils;

import cn.com.pelrara.publicinspect.CommonResult;
import cn.com.pelrara.publicinspect.DataAccessFacade;
import cn.com.pelrara.publicinspect.XmlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class ConductProcessService {
	/**
	 * 获取执法流程详情
	 * @param newsId  执法流程Id
	 * @return ConductProcessBO
	 */
	public static ConductProcessBO getConductProcessDetail(int newsId)
	{
		//拼装请求字符
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?>");
		// The id is an int, so it needs no escaping, unlike the list keyword.
		xml.append("<request><product name='11'/><function name='getConductProcessDetail'/>")
		.append("<params>")
		.append("<id>").append(newsId).append("</id>")
		.append("</params>")
		.append("</request>");
		
		// An error code of 0 means success; any other code skips parsing and the method returns
		// null.
		CommonResult result = DataAccessFacade.getInstance().callService(xml.toString());
		ConductProcessBO info = null;
		if(result.getErrorCode()==0){
			info = parseDetail(result.getResultStr());
		}
		return info;		
	}
	/**
	 * 解析详细内容xml解析
	 * @param xml
	 * @return
	 */
	private static ConductProcessBO parseDetail(String xml){
		ConductProcessBO info = null;
		
		try
		{
			// Replies without the literal text "<row id=" are treated as empty and never parsed.
			if(xml!=null && !"".equals(xml) && xml.contains("<row id="))
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Setting the two features in one try means that if the first is rejected, the
				// second is not attempted.
				try
				{
					//不加载外部实体
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch(ParserConfigurationException ignored)
				{
					//解析器不支持时沿用默认设置
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(new InputSource(new StringReader(xml)));
				
				NodeList rows = document.getElementsByTagName("row");
				if(rows!= null && rows.getLength()>0){
					// Only the first row is read; any further rows are ignored.
					if(rows.getLength()>0)
					{
						Element row = (Element)rows.item(0);
						info = new ConductProcessBO();
						// Reply names map to fields as follows: CN goes to the condition, CE to
						// the evidence, CNM to the materials, COBJ to the object, CWIN to the
						// window, FS to the fee, ITEL to the phone, LTIME and PTIME to the legal
						// and promised limits, NCP and WCP to the online and window processes.
						info.setProcessId(XmlUtil.getIntValue(row, "ID"));
						info.setProcessName(XmlUtil.getTextValue(row, "CNAME"));
						info.setConductCondition(XmlUtil.getTextValue(row, "CN"));
						info.setConductEvidence(XmlUtil.getTextValue(row, "CE"));
						info.setConductNeedMaterial(XmlUtil.getTextValue(row, "CNM"));
						info.setConductObj(XmlUtil.getTextValue(row, "COBJ"));
						info.setConductWin(XmlUtil.getTextValue(row, "CWIN"));
						info.setFeeStandard(XmlUtil.getTextValue(row, "FS"));
						info.setInspectTel(XmlUtil.getTextValue(row, "ITEL"));
						info.setLegalTimeLimit(XmlUtil.getTextValue(row, "LTIME"));
						info.setNetConductProcess(XmlUtil.getTextValue(row, "NCP"));
						info.setPromiseTimeLimit(XmlUtil.getTextValue(row, "PTIME"));
						info.setWinConductProcess(XmlUtil.getTextValue(row, "WCP"));						
					}
				}
			}
		}
		catch(Exception ex)
		{
		}
		// Null here covers both an empty reply and a parse failure; callers cannot tell them
		// apart.
		return info;
	}
	
	
	/**
	 * 获取执法流程列表 
	 * @param keyword
	 * @param startId
	 * @return List
	 */
	public static List getConductProcessList(String keyword, int startId)
	{
		
		//拼装请求字符
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?>");
		// The keyword is escaped with htmlEncode, so for example "a<b" is sent as "a&lt;b".
		// mainTypeID and subTypeID are always 0.
		xml.append("<request><product name='11'/><function name='getConductProcessList'/>")
		.append("<params>")
		.append("<startID>").append(startId).append("</startID>")
		//转义特殊字符，避免破坏请求xml
		.append("<condition>").append(keyword == null ? null : TextUtils.htmlEncode(keyword)).append("</condition>")
		.append("<mainTypeID>").append(0).append("</mainTypeID>")
		.append("<subTypeID>").append(0).append("</subTypeID>")
		.append("</params>")
		.append("</request>");
		
		// Same error-code rule as the detail call: non-zero gives null.
		CommonResult result = DataAccessFacade.getInstance().callService(xml.toString());
		List list = null;
		if(result.getErrorCode()==0){
			list = parseList(result.getResultStr());
		}
		return list;
	}

	/**
	 * Returns a list only when at least one row element was parsed; otherwise null, never an empty
	 * list.
	 */
	private static List parseList(String xml){
		List infoList = new ArrayList();
		try
		{
			if(xml!=null && !"".equals(xml) && xml.contains("<row id="))
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try
				{
					//不加载外部实体
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch(ParserConfigurationException ignored)
				{
					//解析器不支持时沿用默认设置
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(new InputSource(new StringReader(xml)));
				
				NodeList rows = document.getElementsByTagName("row");
				if(rows!= null && rows.getLength()>0){
					int count = rows.getLength();
					for(int i=0;i<count;i++)
					{
						Element row = (Element)rows.item(i);
						ConductProcessBO info = new ConductProcessBO();
						// List rows fill only id and name; all other fields stay null until the
						// detail page loads them.
						info.setProcessId(XmlUtil.getIntValue(row, "ID"));
						info.setProcessName(XmlUtil.getTextValue(row, "CNAME"));
						infoList.add(info);
					}
					return infoList;
				}
			}
		}
		catch(Exception ex)
		{
		}
		return null;
	}
}

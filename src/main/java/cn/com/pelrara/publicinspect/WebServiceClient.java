/*
 * Sends one request to the inspector web service and wraps the reply or the failure in a
 * CommonResult. invoke adds any missing product and citycode elements in front of the function tag
 * and can convert the XML to JSON with xmlToJson. It then encrypts the text and passes it as the
 * only "request" property of a SoapRequest. A SoapInvoker with 20-second timeouts posts the
 * envelope to services/Inspector under serverUrl, and the string form of the response builds the
 * result. Failures come back as error code -999, not as exceptions.
 */
package cn.com.pelrara.publicinspect;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONStringer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 客户端接口发送
 */
public final class WebServiceClient {	
	private CityCacheCipher encryptor = new CityCacheCipher((byte) 0);;
	/**
	 * 请求
	 * @param xml  可不传产品名,会考虑赋值
	 * @param serverUrl
	 * @return WS返回
	 */
	public final  CommonResult invoke(String xml,String serverUrl){
		CommonResult result = new CommonResult();
		try {
			//调起Web Service
			if(xml!=null&&!xml.contains("<product name='")&&xml.indexOf("<function")>0){
				xml=xml.replace("<function", "<product name='11'/><function");
			}
			// Runs after the product insert, so the result reads product, citycode, then function:
			// "<product name='11'/><citycode name='…'/><function …".
			if(xml!=null&&!xml.contains("<citycode name='")&&xml.indexOf("<function")>0){
				xml=xml.replace("<function", "<citycode name='"+AppConfig.getCityCode()+"'/><function");
			}
			SoapRequest soapRequest = new SoapRequest("http://inspect.mi.example/",AppConfig.getProcessTag());
			if(AppConfig.isJsonEnabled()){
				AppLog.info("[WebServiceClient]","本次请求使用json");
				String json=xmlToJson(xml);
				// Returns right away with -999, before any network call.
				if(json==null){
					AppLog.error("[WebServiceClient]","xml转换json失败,本次请求失败"+xml);
					result.setErrorCode(-999);
					result.setErrorDesc("客户端xml转换json失败");
					return result;
				}
				xml=json;
			}
			AppLog.debug("[WebServiceClient]", "[invoke]加密前为["+xml+"]");
			// The encrypted form is either the XML or the JSON, depending on the setting above.
			xml=encryptor.encrypt(xml);
			AppLog.debug("[WebServiceClient]", "[invoke]加密后为["+xml+"]");
			soapRequest.addProperty("request",xml);
			
			SoapEnvelope soapEnvelope = new SoapEnvelope();
			soapEnvelope.bodyOut=soapRequest;
			
			SoapInvoker key=new SoapInvoker(serverUrl+"/services/Inspector?wsdl");
			// Debug mode makes SoapInvoker keep request and response dumps.
			key.debug=true;//debug
			key.connectTimeout=20000;
			key.readTimeout=20000;
			key.call("", soapEnvelope);
			Object obj = soapEnvelope.getResponse();	
			result = new CommonResult(obj.toString());
		}
		catch (Exception e) {
			// Any failure, SOAP faults and parse errors included, is reported with the
			// network-error code and message.
			AppLog.error("[WebServiceClient]","[invoke]xml="+xml+";\n"+e.getMessage());
			result.setErrorCode(-999);//网络连接错误
			result.setErrorDesc("网络连接错误,请检查手机数据连接是否有误.");			
		}
		return result;
	}
	
	/**
	 * Builds {"request":{"product","citycode","function","params":{…}}} from the name attribute of
	 * the first product, citycode and function elements and the first text of each child of the
	 * first params element. If one of these elements is missing, the NullPointerException is
	 * caught like the parse errors and null is returned, which invoke treats as failure.
	 */
	private static String xmlToJson(String xml){
	    // We will need a Document
	    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    String json=null;
	    JSONStringer json_stringer = new JSONStringer();
	    try {
	        // 禁止DOCTYPE声明,防止外部实体注入;解析器不支持时忽略
	        try {
	            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        } catch (ParserConfigurationException ignored) {
	        }
	        DocumentBuilder db = dbf.newDocumentBuilder();
	        Document doc = db.parse(new InputSource(new StringReader(xml)));
	        Element request = doc.getDocumentElement();
	        Element productE = (Element) request.getElementsByTagName("product").item(0);
	        
	        json_stringer.object().key("request").object().key("product").value(productE.getAttribute("name"));
	        Element citycodeE = (Element) request.getElementsByTagName("citycode").item(0);
	        json_stringer.key("citycode").value(citycodeE.getAttribute("name"));
	          
	        Element functionE = (Element) request.getElementsByTagName("function").item(0);
	        json_stringer.key("function").value(functionE.getAttribute("name"));
	        
	        Element requestE = (Element) request.getElementsByTagName("params").item(0);
	        json_stringer.key("params").object();
	        NodeList nl = requestE.getChildNodes();
	        for ( int i = 0; i < nl.getLength(); i++ ) {
	          // Each child is cast to Element, so params must hold only element children; one with
	          // no content maps to "". Example: <params><id>7</id><memo/></params> gives
	          // {"id":"7","memo":""}.
	          Element e = (Element)nl.item(i);
	          if(e.getFirstChild()==null){
	        	  json_stringer.key(e.getNodeName()).value("");
	          }else{
	        	  json_stringer.key(e.getNodeName()).value(e.getFirstChild().getNodeValue());
	          }
	        }
	        // Closes params, then request, then the outer object.
	        json_stringer.endObject().endObject().endObject();
	        json=json_stringer.toString();
	      }
	      catch ( ParserConfigurationException e ) {
	    	  AppLog.debug("[WebServiceClient]", "[ParserConfigurationException]xml转换json失败",e);
	      }
	      catch ( SAXException e ) {
	    	  AppLog.debug("[WebServiceClient]", "[SAXException]xml转换json失败",e);
	      }
	      catch ( IOException e ) {
	    	  AppLog.debug("[WebServiceClient]", "[IOException]xml转换json失败",e);
	      } catch ( JSONException e ) {
	    	  AppLog.debug("[WebServiceClient]", "[JSONException]xml转换json失败",e);
	      } catch (NullPointerException ee){
	    	  AppLog.debug("[WebServiceClient]", "[NullPointerException]xml转换json失败",ee);
	      }
        // Stays null whenever one of the caught exceptions occurred.
        return json;
	}
}

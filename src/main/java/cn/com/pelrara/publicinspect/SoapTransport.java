/*
 * Base for SOAP transports: keeps the endpoint URL and the debug dumps, and turns an envelope into
 * the UTF-8 request bytes that subclasses send.
 */
package cn.com.pelrara.publicinspect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP传输基类: 目标地址、调试记录及请求报文的生成.
 */
public abstract class SoapTransport {
	protected String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public SoapTransport(String url) {
		this.url = url;
	}

	/** 信封写为UTF-8编码的XML */
	protected byte[] createRequestData(SoapPacket envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer writer = new KXmlSerializer();
		writer.setOutput(bos, "UTF-8");
		envelope.write(writer);
		writer.flush();
		// A CRLF is appended after the serialized envelope, outside the XML itself.
		bos.write('\r');
		bos.write('\n');
		bos.flush();
		return bos.toByteArray();
	}
}

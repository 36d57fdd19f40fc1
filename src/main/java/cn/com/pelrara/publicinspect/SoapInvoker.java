/*
 * Performs one SOAP call over HTTP. It serializes the envelope with createRequestData, POSTs it
 * through a new HttpConnection, then pull-parses the reply back into the same envelope. The reply
 * is written into the passed object through its encodingStyle field and its parseHeader and
 * parseBody methods, so callers read results from it. readTimeout and connectTimeout are package
 * fields set by callers before call; left unset they are 0, which HttpURLConnection treats as no
 * timeout.
 */
package cn.com.pelrara.publicinspect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SOAP传输类.
 */

public final class SoapInvoker extends SoapTransport {
	
	HttpConnection connection;
	
	int readTimeout;
	int connectTimeout;
	
	
	public SoapInvoker(String url) {
		super(url);
	}

	public final void call(String soapAction, SoapPacket envelope)throws IOException, XmlPullParserException{
		if (soapAction == null) {
			// A null action is sent as an empty quoted string.
			soapAction = "\"\"";
		}
		byte[] requestData = createRequestData(envelope);
		// The request text is kept only in debug mode, and the previous response dump is cleared.
		requestDump = debug ? new String(requestData) : null;
		responseDump = null;
		// 每次请求新建连接
		connection = new HttpConnection(url);
		connection.setHeader("User-Agent", "kSOAP/2.0");
		connection.setHeader("SOAPAction", soapAction);
		connection.setHeader("Content-Type", "text/xml");
		connection.setHeader("Connection", "close");		
		connection.setHeader("Content-Length", "" + requestData.length);
		connection.setMethod("POST");
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.connect();
		OutputStream os = connection.openOutputStream();
		os.write(requestData, 0, requestData.length);
		os.flush();
		os.close();
		requestData = null;
		InputStream is;
		// The second connect is ignored on a connection that is already connected. When
		// getInputStream throws on an error status, the error body is parsed instead so a SOAP
		// fault can still be read.
		try {
			connection.connect();
			is = connection.openInputStream();
		} catch (IOException e) {
			is = connection.openErrorStream();
			// Only when there is no error body is the original exception rethrown.
			if (is == null) {
				connection.disconnect();
				throw e;
			}
		}
		try {
		// Debug mode buffers the whole reply into responseDump and swaps in a byte stream over it,
		// so parsing still sees the full data.
		if (this.debug) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			while (true) {
				int rd = is.read(buf, 0, 256);
				if (rd == -1) {
					break;
				}
				bos.write(buf, 0, rd);
			}
			bos.flush();
			buf = bos.toByteArray();
			responseDump = new String(buf);
			is.close();
			is = new ByteArrayInputStream(buf);
		}
		
		XmlPullParser parser = new KxmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(is, null); 
		parser.nextTag();
		// The expected order is Envelope, an optional Header, Body, then the closing tags; any
		// mismatch throws XmlPullParserException, and the finally block still runs.
		parser.require(XmlPullParser.START_TAG, envelope.envelopeNamespace, "Envelope");
		envelope.encodingStyle = parser.getAttributeValue(envelope.envelopeNamespace, "encodingStyle");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG
			&& parser.getNamespace().equals(envelope.envelopeNamespace)
			&& parser.getName().equals("Header")) {
			envelope.parseHeader(parser);
			parser.require(XmlPullParser.END_TAG, envelope.envelopeNamespace, "Header");
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, envelope.envelopeNamespace, "Body");
		envelope.encodingStyle = parser.getAttributeValue(envelope.envelopeNamespace, "encodingStyle");
		envelope.parseBody(parser);
		parser.require(XmlPullParser.END_TAG, envelope.envelopeNamespace, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, envelope.envelopeNamespace, "Envelope");
		} finally {
			// The nested finally disconnects even if closing the stream throws.
			try {
				is.close();
			} finally {
				connection.disconnect();
			}
		}
	}
}

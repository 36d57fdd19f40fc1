/*
 * Holds one SOAP method call, its namespace, name and ordered parameters, and writes it as an
 * element into an XML serializer. addProperty builds the parameter list, and the package-private
 * write emits the call inside the envelope.
 */
package cn.com.pelrara.publicinspect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP请求体中的方法调用: 命名空间、方法名及其参数.
 */
public final class SoapRequest {
	private final String namespace;
	private final String name;
	private final List<String[]> properties = new ArrayList<String[]>();

	public SoapRequest(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * The value is turned into a string at the time of the call. Returning this lets calls be
	 * chained.
	 */
	public SoapRequest addProperty(String name, Object value) {
		properties.add(new String[] { name, value == null ? null : value.toString() });
		return this;
	}

	final void write(XmlSerializer writer) throws IOException {
		writer.startTag(namespace, name);
		for (String[] p : properties) {
			writer.startTag("", p[0]);
			// A null value still writes the parameter element, just with no text inside it.
			if (p[1] != null) {
				writer.text(p[1]);
			}
			writer.endTag("", p[0]);
		}
		writer.endTag(namespace, name);
	}
}

/* Replacement for ksoap2's HttpTransportSE, written for this project from the app's callers. */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope over HTTP and parses the reply into the envelope's bodyIn: an element
 * with child elements becomes a SoapObject, one with text a SoapPrimitive, an empty one an empty
 * SoapObject.
 */
public class HttpTransportSE {

	private final String url;
	private final int timeout = 20000;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException,
			XmlPullParserException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header/><v:Body>");
		// The envelope's dotNet flag and version are not read, so the request is always written
		// the .NET way: the request element carries its namespace as xmlns, and its property
		// elements inherit it.
		SoapObject request = (SoapObject) envelope.bodyOut;
		xml.append('<').append(request.getName()).append(" xmlns=\"")
				.append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			Object value = request.getProperty(i);
			if (value == null) {
				xml.append('<').append(name).append(" i:null=\"true\"/>");
			} else {
				// Every non-null value is written as d:string from its toString, whatever its Java
				// type, whereas ksoap2 writes Integer, Long and Boolean values with their own XSD
				// types.
				xml.append('<').append(name).append(" i:type=\"d:string\">")
						.append(escape(value.toString())).append("</").append(name).append('>');
			}
		}
		xml.append("</").append(request.getName()).append("></v:Body></v:Envelope>");

		// As the platform's sockets do, ask the thread's StrictMode policy first: under an app's
		// default policy, a call on the main thread throws NetworkOnMainThreadException.
		dalvik.system.BlockGuard.getThreadPolicy().onNetwork();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", soapAction);
		byte[] out = xml.toString().getBytes("UTF-8");
		connection.setFixedLengthStreamingMode(out.length);
		OutputStream os = connection.getOutputStream();
		os.write(out);
		os.close();
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP request failed, HTTP status: " + status);
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			reply.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();

		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element root = factory.newDocumentBuilder()
					.parse(new java.io.ByteArrayInputStream(reply.toByteArray()))
					.getDocumentElement();
			body = firstElement(root, "Body");
		} catch (Exception e) {
			throw new XmlPullParserException("Unreadable SOAP reply: " + e.getMessage());
		}
		Element result = body == null ? null : firstElement(body, null);
		if (result == null) {
			throw new XmlPullParserException("SOAP reply without a body element");
		}
		if ("Fault".equals(result.getLocalName())) {
			Element text = firstElement(result, "faultstring");
			envelope.bodyIn = new SoapFault(text == null ? "" : text.getTextContent());
		} else {
			envelope.bodyIn = read(result);
		}
	}

	/**
	 * The i:nil and i:type attributes of the reply are not read, so a nil element becomes an empty
	 * SoapObject here, where ksoap2 gives null.
	 */
	private static Object read(Element element) {
		SoapObject object = new SoapObject();
		StringBuilder text = new StringBuilder();
		boolean children = false;
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				children = true;
				object.addProperty(n.getLocalName(), read((Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE
					|| n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		if (!children && text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return object;
	}

	private static Element firstElement(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}
}

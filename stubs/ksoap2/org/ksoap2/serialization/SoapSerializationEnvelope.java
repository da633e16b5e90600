// Stand-in for ksoap2-android's SoapSerializationEnvelope: writes the request object as a SOAP 1.1
// envelope and reads the reply element back, leaves as their text and elements with children as
// SoapObjects named anyType.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/**
	 * Never read in this stub, while ksoap2 uses it when writing the request for .NET services.
	 */
	public boolean dotNet;
	private SoapObject bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/** The reply element's children: none gives null, one gives that child, several a Vector. */
	public Object getResponse() {
		// A soap:Fault body is read like any reply, so its faultcode and faultstring come back
		// here as a Vector of two Strings; ksoap2 instead throws the fault as a SoapFault.
		Vector<Object> hijos = new Vector<Object>();
		for (PropertyInfo property : bodyIn.properties)
			hijos.add(property.value);
		return hijos.isEmpty() ? null : hijos.size() == 1 ? hijos.get(0) : hijos;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body>");
		xml.append("<n0:").append(bodyOut.name).append(" xmlns:n0=\"").append(escapar(bodyOut.namespace)).append("\">");
		for (PropertyInfo property : bodyOut.properties)
			escribir(xml, property.name, property.value);
		return xml.append("</n0:").append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
	}

	private static void escribir(StringBuilder xml, String nombre, Object valor) {
		xml.append('<').append(nombre).append('>');
		if (valor instanceof KvmSerializable) {
			KvmSerializable objeto = (KvmSerializable) valor;
			for (int i = 0; i < objeto.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				objeto.getPropertyInfo(i, null, info);
				escribir(xml, info.name, objeto.getProperty(i));
			}
		} else if (valor != null) {
			xml.append(escapar(valor.toString()));
		}
		xml.append("</").append(nombre).append('>');
	}

	private static String escapar(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads Envelope, an optional Header, Body and the reply element inside it. */
	public void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (ENV.equals(parser.getNamespace()) && "Header".equals(parser.getName())) {
			leer(parser, XSD, "Header");
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		Object respuesta = leer(parser, parser.getNamespace(), parser.getName());
		bodyIn = respuesta instanceof SoapObject ? (SoapObject) respuesta : new SoapObject(parser.getNamespace(), parser.getName());
	}

	private static Object leer(XmlPullParser parser, String namespace, String nombre) throws XmlPullParserException, IOException {
		SoapObject objeto = new SoapObject(namespace, nombre);
		StringBuilder texto = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG)
				objeto.addProperty(parser.getName(), leer(parser, XSD, "anyType"));
			else if (parser.getEventType() == XmlPullParser.TEXT)
				texto.append(parser.getText());
			else
				throw new XmlPullParserException("Respuesta incompleta", parser, null);
		}
		// Leaves come back as plain Strings, where ksoap2 gives SoapPrimitive objects whose text
		// is the value.
		return objeto.properties.isEmpty() ? texto.toString() : objeto;
	}
}

// Stand-in for ksoap2-android's HttpTransportSE: POSTs the envelope over HTTP with its SOAPAction
// and reads the SOAP reply with an XmlPullParser.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] peticion = envelope.toXml().getBytes("UTF-8");
		HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
		try {
			conexion.setConnectTimeout(timeout);
			conexion.setReadTimeout(timeout);
			conexion.setDoOutput(true);
			conexion.setRequestMethod("POST");
			conexion.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conexion.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conexion.setFixedLengthStreamingMode(peticion.length);
			try (OutputStream salida = conexion.getOutputStream()) {
				salida.write(peticion);
			}
			// A SOAP fault comes with status 500 and its envelope on the error stream.
			InputStream entrada = conexion.getResponseCode() >= 400 ? conexion.getErrorStream() : conexion.getInputStream();
			if (entrada == null)
				throw new IOException("HTTP " + conexion.getResponseCode());
			try (InputStream respuesta = entrada) {
				XmlPullParserFactory fabrica = XmlPullParserFactory.newInstance();
				fabrica.setNamespaceAware(true);
				XmlPullParser parser = fabrica.newPullParser();
				parser.setInput(respuesta, null);
				envelope.parse(parser);
			}
		} finally {
			conexion.disconnect();
		}
	}
}

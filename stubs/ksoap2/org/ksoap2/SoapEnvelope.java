// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, which no reachable registry serves:
// only what WebServiceHelper uses (the SOAP 1.1 version constant).
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	/** Namespace of the SOAP 1.1 envelope. */
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	/**
	 * Only stores the version; ksoap2's constructor also sets the env, enc, xsd and xsi namespaces
	 * from it.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}
}

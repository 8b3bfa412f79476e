/* Replacement for ksoap2's SoapEnvelope, written for this project (ksoap2 is served by no registry here). */
package org.ksoap2;

/** A SOAP envelope: what is sent (bodyOut) and what came back (bodyIn). */
public class SoapEnvelope {

	/** SOAP 1.1, the only version the app uses. */
	public static final int VER11 = 110;

	/** The body's first element of the reply: a SoapObject, or a SoapFault. */
	public Object bodyIn;

	/** The request element. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}

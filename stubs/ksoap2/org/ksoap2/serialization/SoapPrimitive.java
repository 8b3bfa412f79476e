/* Replacement for ksoap2's SoapPrimitive, written for this project. */
package org.ksoap2.serialization;

/** A reply element that holds text; toString() is that text. */
public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}

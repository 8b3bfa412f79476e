/* Replacement for ksoap2's SoapPrimitive, written for this project. */
package org.ksoap2.serialization;

/** A reply element that holds text; toString() is that text. */
public class SoapPrimitive {

	private final String name;
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return value;
	}
}

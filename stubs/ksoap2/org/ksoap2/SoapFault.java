/* Replacement for ksoap2's SoapFault, written for this project. */
package org.ksoap2;

import java.io.IOException;

/** A reply whose body is a soap:Fault. */
public class SoapFault extends IOException {

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}

/* Replacement for kobjects' Base64, written for this project (only decode is used). */
package org.kobjects.base64;

/** Base64 decoding that passes over line breaks and other characters outside the alphabet. */
public class Base64 {

	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}

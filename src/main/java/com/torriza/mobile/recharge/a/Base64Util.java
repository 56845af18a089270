/*
 * Thin wrappers over Android Base64 with DEFAULT flags, so encoded output is wrapped with line
 * breaks.
 */
package com.torriza.mobile.recharge.a;

import android.util.Base64;

public class Base64Util {
	public static String encodeBase64(byte[] input) {
		return Base64.encodeToString(input, Base64.DEFAULT);
	}

	public static byte[] decodeBase64(String input) {
		return Base64.decode(input, Base64.DEFAULT);
	}
}

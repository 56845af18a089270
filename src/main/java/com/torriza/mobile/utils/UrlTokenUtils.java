package com.torriza.mobile.utils;

public class UrlTokenUtils {

	/**
	 * The token sent with each call: the MD5 of the interface name, followed by the visitor id
	 * for a visitor login.
	 */
	public static String getUrlToken(String op, String visitorId) {
		// Null parts count as empty, so for a non-visitor call the token is the MD5 of op alone.
		String content = (op == null ? "" : op) + (visitorId == null ? "" : visitorId);
		return Md5Hasher.getInstance().digest(content);
	}
}

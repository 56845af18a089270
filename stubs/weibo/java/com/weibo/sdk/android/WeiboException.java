/*
 * Stand-in for the Sina Weibo Android SDK (cannot be had here): the SDK's request error. Its
 * message is the API's error JSON and it carries the HTTP status. Unlike the real class it is
 * unchecked, because the app's code calls HttpManager.openUrl without catching or declaring it.
 */
package com.weibo.sdk.android;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}

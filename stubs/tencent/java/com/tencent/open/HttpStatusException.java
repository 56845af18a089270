/*
 * Stand-in for the Tencent QQ open SDK (cannot be had here): a request answered with an HTTP
 * status other than 200.
 */
package com.tencent.open;

public class HttpStatusException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpStatusException(String message) {
		super(message);
	}
}

/*
 * Stand-in for the Tencent QQ open SDK (cannot be had here): a request made with no network.
 */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException(String message) {
		super(message);
	}
}

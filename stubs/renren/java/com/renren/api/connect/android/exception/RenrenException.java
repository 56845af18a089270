/*
 * Stand-in for the Renren Android SDK (cannot be had here): an API call's error, with the API's
 * error code and its raw answer.
 */
package com.renren.api.connect.android.exception;

public class RenrenException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String orgResponse;

	public RenrenException(int errorCode, String errorMessage, String orgResponse) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.orgResponse = orgResponse;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

/*
 * Stand-in for the Renren Android SDK (cannot be had here): a failed sign-in, with the OAuth2
 * error and its description.
 */
package com.renren.api.connect.android.exception;

public class RenrenAuthError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String error;
	private final String errorDescription;
	private final String errorUri;

	public RenrenAuthError(String error, String errorDescription, String errorUri) {
		super(errorDescription);
		this.error = error;
		this.errorDescription = errorDescription;
		this.errorUri = errorUri;
	}
}

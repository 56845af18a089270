package com.torriza.mobile.chat.exception;

/**
 * The chat room already has someone under the nick name asked for (XMPP error 409).
 */
public class NickNameConflictException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message becomes the exception's detail message.
	 */
	public NickNameConflictException(String message) {
		super(message);
	}
}

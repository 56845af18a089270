package com.torriza.mobile.chat.exception;

/**
 * The chat room does not let the user in (XMPP error 403).
 */
public class RoomForbiddenException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message becomes the exception's detail message.
	 */
	public RoomForbiddenException(String message) {
		super(message);
	}
}

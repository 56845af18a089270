package com.torriza.message.sender;

import com.torriza.message.model.User;

import org.jivesoftware.a.ah;
import org.jivesoftware.a.ai;
import org.jivesoftware.a.ap;

/**
 * Runs one send on its own thread; any exception inside the try block is only printed.
 */
class ChatCreateSendThread extends Thread {
	private final String toUserId;
	private final User user;
	private final ap connection;

	ChatCreateSendThread(ap connection, String to, User user) {
		this.connection = connection;
		this.toUserId = to;
		this.user = user;
	}

	@Override
	public void run() {
		// Both values are obtained before the try block, so exceptions from these two calls are
		// not caught here.
		ai newChat = connection.l().d(this.toUserId);
		ah message = connection.l().b(user.getNickName());
		try {
			if (newChat != null) {

				if (message != null) {
					newChat.b(message);
				}
			} else {
				newChat = connection.l().a(this.toUserId);
				if (message != null) {
					newChat.b(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

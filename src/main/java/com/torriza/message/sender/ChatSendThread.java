package com.torriza.message.sender;

import com.torriza.message.model.User;

import org.jivesoftware.a.ah;
import org.jivesoftware.a.ai;
import org.jivesoftware.a.ap;
import org.jivesoftware.a.aq;

/**
 * Unlike ChatCreateSendThread, this sends nothing when the first lookup returns null.
 */
class ChatSendThread extends Thread {
	private final String toUserId;
	private final User user;
	private final ap connection;

	ChatSendThread(ap connection, String to, User user) {
		this.connection = connection;
		this.toUserId = to;
		this.user = user;
	}

	@Override
	public void run() {
		ai newChat = connection.l().d(this.toUserId);
		if (newChat != null) {
			try {
				ah message = connection.l().b(user.getNickName());
				if (message != null) {
					newChat.c(message);
				}
			} catch (aq e) {
				e.printStackTrace();
			}
		}
	}
}

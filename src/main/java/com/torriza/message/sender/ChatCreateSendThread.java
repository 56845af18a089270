package com.torriza.message.sender;

import com.torriza.message.model.User;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Runs one send on its own thread; any exception inside the try block is only printed.
 */
class ChatCreateSendThread extends Thread {
	private final String toUserId;
	private final User user;
	private final XMPPConnection connection;

	ChatCreateSendThread(XMPPConnection connection, String to, User user) {
		this.connection = connection;
		this.toUserId = to;
		this.user = user;
	}

	@Override
	public void run() {
		// Both values are obtained before the try block, so exceptions from these two calls are
		// not caught here.
		RosterGroup newChat = connection.getRoster().getGroup(this.toUserId);
		RosterEntry message = connection.getRoster().getEntry(user.getNickName());
		try {
			if (newChat != null) {

				if (message != null) {
					newChat.addEntry(message);
				}
			} else {
				newChat = connection.getRoster().createGroup(this.toUserId);
				if (message != null) {
					newChat.addEntry(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

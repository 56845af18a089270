package com.torriza.message.sender;

import com.torriza.message.model.User;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Unlike ChatCreateSendThread, this sends nothing when the first lookup returns null.
 */
class ChatSendThread extends Thread {
	private final String toUserId;
	private final User user;
	private final XMPPConnection connection;

	ChatSendThread(XMPPConnection connection, String to, User user) {
		this.connection = connection;
		this.toUserId = to;
		this.user = user;
	}

	@Override
	public void run() {
		RosterGroup newChat = connection.getRoster().getGroup(this.toUserId);
		if (newChat != null) {
			try {
				RosterEntry message = connection.getRoster().getEntry(user.getNickName());
				if (message != null) {
					newChat.removeEntry(message);
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}
}

package com.torriza.message.sender;

import com.torriza.message.model.User;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Takes the contact out of the group on its own thread. Unlike ChatCreateSendThread, this does
 * nothing when the first lookup returns null.
 */
class ChatSendThread extends Thread {
	private final String groupName;
	private final User user;
	private final XMPPConnection connection;

	ChatSendThread(XMPPConnection connection, String groupName, User user) {
		this.connection = connection;
		this.groupName = groupName;
		this.user = user;
	}

	@Override
	public void run() {
		RosterGroup group = connection.getRoster().getGroup(this.groupName);
		if (group != null) {
			try {
				RosterEntry entry = connection.getRoster().getEntry(user.getNickName());
				if (entry != null) {
					group.removeEntry(entry);
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}
}

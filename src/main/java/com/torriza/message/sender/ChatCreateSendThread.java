package com.torriza.message.sender;

import com.torriza.message.model.User;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Adds the contact to the group on its own thread, making the group if it is missing; any
 * exception inside the try block is only printed.
 */
class ChatCreateSendThread extends Thread {
	private final String groupName;
	private final User user;
	private final XMPPConnection connection;

	ChatCreateSendThread(XMPPConnection connection, String groupName, User user) {
		this.connection = connection;
		this.groupName = groupName;
		this.user = user;
	}

	@Override
	public void run() {
		// Both values are obtained before the try block, so exceptions from these two calls are
		// not caught here.
		RosterGroup group = connection.getRoster().getGroup(this.groupName);
		RosterEntry entry = connection.getRoster().getEntry(user.getNickName());
		try {
			if (group != null) {

				if (entry != null) {
					group.addEntry(entry);
				}
			} else {
				group = connection.getRoster().createGroup(this.groupName);
				if (entry != null) {
					group.addEntry(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

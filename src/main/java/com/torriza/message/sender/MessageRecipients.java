/*
 * Pairs an id with a list of users; getUserCount counts a null list as zero.
 */
package com.torriza.message.sender;

import com.torriza.message.model.User;

import java.util.List;

public class MessageRecipients {
	private String id;
	private List<User> users;

	public MessageRecipients(String id, List<User> users) {
		this.id = id;
		this.users = users;
	}

	public int getUserCount() {
		return users != null ? users.size() : 0;
	}

	public String getId() {
		return id;
	}

	public List<User> getUsers() {
		return users;
	}
}

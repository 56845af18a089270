package com.torriza.message.sender;

import com.torriza.message.model.User;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The contacts of the roster as Users, by bare JID. A User's nick name is its entry's JID, as the
 * group threads look the entry up by it; its account is the entry's name, else the JID's user.
 */
public class UserCache {

	/**
	 * Static and shared by every screen, keyed by bare JID. init replaces the whole map;
	 * updateRemark replaces one contact.
	 */
	public static Map<String, User> users = new HashMap<String, User>();

	public static User toUser(RosterEntry entry, Roster roster) {
		User user = new User();
		user.setNickName(entry.getUser());
		user.setAccount(entry.getName() != null ? entry.getName()
				: StringUtils.parseName(entry.getUser()));
		// Smack gives an unavailable presence, not null, for a contact with none known, so such a
		// contact reads as offline.
		user.setOnline(roster.getPresence(entry.getUser()).isAvailable());
		return user;
	}

	/** Reads every contact of the connection's roster. */
	public static void init(XMPPConnection connection) {
		Roster roster = connection.getRoster();
		// Cleared first, so contacts no longer on the roster drop out.
		users.clear();
		for (RosterEntry entry : roster.getEntries()) {
			users.put(entry.getUser(), toUser(entry, roster));
		}
	}

	public static void clear() {
		users.clear();
	}

	/** Takes the contact out of its groups and into that group, made if it is new. */
	public static void moveToGroup(User user, String group, XMPPConnection connection) {
		RosterEntry entry = connection.getRoster().getEntry(user.getNickName());
		if (entry != null) {
			for (RosterGroup old : entry.getGroups()) {
				new ChatSendThread(connection, old.getName(), user).start();
			}
		}
		// Started without waiting for the threads above, so these threads run in no fixed order.
		new ChatCreateSendThread(connection, group, user).start();
	}

	/** Renames the group the contact was listed under (its remark). */
	public static void renameGroup(User user, String name, XMPPConnection connection) {
		// Looked up by the remark, not by the entry's groups; with no group of that name nothing
		// changes.
		RosterGroup group = connection.getRoster().getGroup(user.getRemark());
		if (group != null) {
			group.setName(name);
		}
	}

	/**
	 * Gives the contact's entry that name, and keeps the contact so named: the roster tells no
	 * update of a change made here.
	 */
	public static void updateRemark(User user, String remark, XMPPConnection connection) {
		RosterEntry entry = connection.getRoster().getEntry(user.getNickName());
		if (entry != null) {
			entry.setName(remark);
			// Rebuilt from the entry, so the account now reads the new name.
			users.put(entry.getUser(), toUser(entry, connection.getRoster()));
		}
	}
}

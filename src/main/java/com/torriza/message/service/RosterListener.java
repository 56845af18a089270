/*
 * Turns Smack roster events into app broadcasts and keeps UserCache.users in step, keyed by bare
 * address. Added entries are converted with UserCache.toUser and cached. Updates and presence
 * changes replace a User only when one is already cached, and deletions drop it. Added broadcasts
 * carry the new User under "lovesong_user", while the other event types carry the User cached
 * before the event.
 */
package com.torriza.message.service;

import android.content.Intent;

import com.torriza.message.model.User;
import com.torriza.message.sender.UserCache;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

class RosterListener implements org.jivesoftware.smack.RosterListener {
    final IMContactService service;

    RosterListener(IMContactService service) {
	this.service = service;
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
	for (String address : addresses) {
	    Intent intent = new Intent();
	    intent.setAction("lovesong.roster.updated");
	    intent.setPackage(service.getPackageName());
	    User u = UserCache.toUser(service.roster.getEntry(address),
		    service.roster);
	    // An address that is not yet cached is not added here, and its broadcast goes out without
	    // a user extra.
	    if (UserCache.users.get(address) != null) {
		intent.putExtra("lovesong_user", UserCache.users.get(address));
		UserCache.users.remove(address);
		UserCache.users.put(address, u);
	    }
	    service.sendBroadcast(intent);
	}
    }

    @Override
    public void presenceChanged(Presence packet) {
	Intent intent = new Intent();
	intent.setAction("lovesong.presence.changed");
	intent.setPackage(service.getPackageName());
	// A presence sender can carry a resource, and parseBareAddress strips it, so "a@host/phone"
	// becomes "a@host" and matches the roster and cache keys.
	String jid = StringUtils.parseBareAddress(packet.getFrom());
	RosterEntry entry = service.roster.getEntry(jid);
	if (UserCache.users.containsKey(jid)) {
	    intent.putExtra("lovesong_user", UserCache.users.get(jid));
	    UserCache.users.remove(jid);
	    UserCache.users.put(jid, UserCache.toUser(entry, service.roster));
	}

	service.sendBroadcast(intent);
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
	for (String address : addresses) {
	    Intent intent = new Intent();
	    intent.setAction("lovesong.roster.deleted");
	    intent.setPackage(service.getPackageName());
	    User user = null;
	    if (UserCache.users.containsKey(address)) {
		user = UserCache.users.get(address);
		UserCache.users.remove(address);
	    }
	    // user stays null for an address that was never cached, so the extra is then null.
	    intent.putExtra("lovesong_user", user);
	    service.sendBroadcast(intent);
	}
    }

    @Override
    public void entriesAdded(Collection<String> addresses) {
	for (String address : addresses) {
	    Intent intent = new Intent();
	    intent.setAction("lovesong.roster.added");
	    intent.setPackage(service.getPackageName());
	    User u = UserCache.toUser(service.roster.getEntry(address),
		    service.roster);
	    UserCache.users.put(address, u);
	    intent.putExtra("lovesong_user", u);
	    service.sendBroadcast(intent);
	}
    }
}

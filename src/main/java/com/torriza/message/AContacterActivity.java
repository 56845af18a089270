/*
 * Base for a contact-list screen. Roster changes go through UserCache or directly through the
 * Roster of XmppManager's connection. The RosterReceiver is created in onCreate, registered in
 * onResume for five actions, and unregistered in onPause, and it routes each broadcast to one of
 * the abstract hooks. onCreate must run before onResume so that the receiver exists when it is
 * registered.
 */
package com.torriza.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.torriza.message.base.BaseActivity;
import com.torriza.message.model.User;
import com.torriza.message.sender.UserCache;
import com.torriza.message.ui.WpkChatActivity;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public abstract class AContacterActivity extends com.torriza.message.base.BaseActivity {
    private RosterReceiver rosterReceiver = null;

    public void moveToGroup(User contact, String groupName) {
        UserCache.moveToGroup(contact, groupName, XmppManager.getConnection());
    }

    public void renameGroup(User contact, String name) {
        UserCache.renameGroup(contact, name, XmppManager.getConnection());
    }

    public void setContactAlias(String contact, String newAlias) {
        Roster roster = XmppManager.getConnection().getRoster();

        // Looks up a roster group by the given string and renames that group, so the group must
        // already exist.
        roster.getGroup(contact).setName(newAlias);
    }

    public void openChat(User contact) {
        Intent intent = new Intent(this.context, WpkChatActivity.class);
        // Smack's parseName keeps the part before '@', so "name@host/res" becomes "name".
        // AChatActivity reads this extra as the partner ID and rebuilds the JID from it.
        intent.putExtra("toUId", StringUtils.parseName(contact.getNickName()));

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initRosterReceiver();
    }

    private void initRosterReceiver() {
        rosterReceiver = new RosterReceiver(this);
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume, so the
        // receiver is registered at most once at a time.
        unregisterReceiver(rosterReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("lovesong.roster.added");
        filter.addAction("lovesong.roster.deleted");
        filter.addAction("lovesong.presence.changed");
        filter.addAction("lovesong.roster.updated");
        filter.addAction("lovesong.subscribe");

        // The flag overload exists only from API 33. With NOT_EXPORTED, broadcasts from other apps
        // do not reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(rosterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(rosterReceiver, filter);
        }

        super.onResume();
    }

    protected abstract void onRosterAdded(User contact);

    protected abstract void onRosterUpdated(User contact);

    protected abstract void onRosterDeleted(User contact);

    protected abstract void onPresenceChanged(User contact);

    protected abstract void onSubscribeRequest(String from);

    public void updateRemark(User contact, String remark) {
        UserCache.updateRemark(contact, remark, XmppManager.getConnection());
    }

    /**
     * XMPPException propagates, so callers decide how to report a failed add.
     */
    public void addContact(String userName, String nickName, String[] groups) throws XMPPException {
        Roster roster = XmppManager.getConnection().getRoster();
        roster.createEntry(userName, nickName, groups);
    }

    /**
     * XMPPException propagates to the caller, as in addContact.
     */
    public void removeContact(String userName) throws XMPPException {
        Roster roster = XmppManager.getConnection().getRoster();
        // Looks up the roster entry by user name and removes it from the roster.
        roster.removeEntry(roster.getEntry(userName));
    }

    public void sendPresence(Presence.Type type, String username) {
        Presence presence = new Presence(type);
        presence.setTo(username);

        // Sent directly on the connection, with no wait for any reply.
        XmppManager.getConnection().sendPacket(presence);
    }
}

/*
 * Keeps the app informed of contact changes over XMPP. onCreate registers SubscribeListener behind
 * SubscribeRequestFilter. Each start command binds RosterListener to the connection's roster and
 * initializes UserCache from the connection. onDestroy removes the subscription listener and
 * clears UserCache.
 */
package com.torriza.message.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.torriza.message.XmppManager;
import com.torriza.message.sender.UserCache;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;

/**
 * 联系人服务
 * 
 */
public class IMContactService extends Service {

    Roster roster = null;

    @Override
    public IBinder onBind(Intent intent) {
	return null;
    }

    @Override
    public void onCreate() {
	addSubscribeListener();
	super.onCreate();
    }

    @Override
    public void onDestroy() {
	XmppManager.peekConnection().removePacketListener(subscribeListener);
	UserCache.clear();
	super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
	refreshRoster();
	return super.onStartCommand(intent, flags, startId);
    }

    private void refreshRoster() {
	bindRoster();
    }

    private void addSubscribeListener() {
	SubscribeRequestFilter filter = new SubscribeRequestFilter(this);
	XmppManager.getConnection().addPacketListener(this.subscribeListener, filter);
    }

    private PacketListener subscribeListener = new SubscribeListener(this);

    private void bindRoster() {
	roster = XmppManager.getConnection().getRoster();
	// Removing the listener before adding it keeps repeated start commands from registering it
	// twice, which would make every roster event broadcast more than once.
	roster.removeRosterListener(rosterListener);
	roster.addRosterListener(rosterListener);
	UserCache.init(XmppManager.getConnection());
    }

    private org.jivesoftware.smack.RosterListener rosterListener = new RosterListener(this);
}

/*
 * Presence menu handler that builds a presence from the chosen item index and sends it over the
 * connection returned by XmppManager.getConnection().
 */
package com.torriza.message.ui;

import android.content.DialogInterface;

import com.torriza.message.XmppManager;

import org.jivesoftware.smack.packet.Presence;

class PresenceSelectListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;

	PresenceSelectListener(ContacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Presence presence = new Presence(Presence.Type.available);
		// Index 0 sends plain available and 1 sends unavailable. Indexes 2 and 3 stay available
		// but add a status text. Any other index also sends plain available.
		switch (which) {
		case 0:
			break;
		case 1:
			presence.setType(Presence.Type.unavailable);
			break;
		case 2:
			presence.setStatus("吃饭");
			break;
		case 3:
			presence.setStatus("睡觉");
			break;
		}
		XmppManager.getConnection().sendPacket(presence);
	}

}

/*
 * Accept handler for a friend request, running three steps for the stored account in order.
 */
package com.torriza.message.ui;

import android.content.DialogInterface;

import org.jivesoftware.smack.packet.Presence;

class SubscribeConfirmListener implements DialogInterface.OnClickListener {

	final ContacterItemClickListener listener;
	private final String userName;

	SubscribeConfirmListener(ContacterItemClickListener listener,
			String userName) {
		this.listener = listener;
		this.userName = userName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// First, subscribed approves the requester's request. Then subscribe asks for the reverse
		// subscription so presence flows both ways. Last, the pending invitation is removed.
		listener.activity.sendPresence(Presence.Type.subscribed, userName);
		listener.activity.sendPresence(Presence.Type.subscribe, userName);
		listener.activity.removeInvitation(userName);
	}

}

package com.torriza.message.ui;

import android.content.DialogInterface;

import org.jivesoftware.smack.packet.Presence;

/**
 * Refuses a friend request that the user chose to decline.
 */
class RejectSubscribeListener implements DialogInterface.OnClickListener {

	final ContacterItemClickListener listener;
	private final String userName;
	RejectSubscribeListener(ContacterItemClickListener listener,String userName) {
		this.listener = listener;
		this.userName=userName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Refuses the request (unsubscribed) to the requester, then drops them from the pending
		// invitation list.
		listener.activity.sendPresence(Presence.Type.unsubscribed, userName);
		listener.activity.removeInvitation(userName);
	}

}

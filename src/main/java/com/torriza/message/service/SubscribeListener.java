package com.torriza.message.service;

import android.content.Intent;

import com.torriza.message.XmppManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

class SubscribeListener implements PacketListener {
    final IMContactService service;

    SubscribeListener(IMContactService service) {
	this.service = service;
    }

    /**
     * Called only for packets that pass SubscribeRequestFilter. When Roster.getDefaultSubscriptionMode() equals accept_all, a
     * subscribe reply goes straight back to packet.getFrom(). Otherwise the app gets a
     * "lovesong.subscribe" broadcast carrying packet.getFrom().
     */
    @Override
    public void processPacket(Packet packet) {
	if (Roster.getDefaultSubscriptionMode().equals(Roster.SubscriptionMode.accept_all)) {
	    Presence presence = new Presence(Presence.Type.subscribe);
	    presence.setTo(packet.getFrom());
	    XmppManager.getConnection().sendPacket(presence);
	} else {
	    Intent intent = new Intent();
	    intent.setAction("lovesong.subscribe");
	    intent.setPackage(service.getPackageName());
	    intent.putExtra("lovesong.subscribe.from", packet.getFrom());
	    service.sendBroadcast(intent);
	}
    }
}

package com.torriza.message.service;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

class SubscribeRequestFilter implements org.jivesoftware.smack.filter.PacketFilter {
    final IMContactService service;

    SubscribeRequestFilter(IMContactService service) {
	this.service = service;
    }

    /**
     * Accepts only Presence packets whose getType() equals Presence.Type.subscribe. Everything else never reaches
     * SubscribeListener.
     */
    @Override
    public boolean accept(Packet packet) {
	return (packet instanceof Presence)
		&& ((Presence) packet).getType().equals(Presence.Type.subscribe);
    }
}

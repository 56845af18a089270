package com.torriza.message.service;

import android.content.Intent;

import com.torriza.message.XmppManager;

import org.jivesoftware.a.aa;
import org.jivesoftware.a.ag;
import org.jivesoftware.a.d.m;
import org.jivesoftware.a.d.o;
import org.jivesoftware.a.d.q;
import org.jivesoftware.a.t;

class SubscribeListener implements t {
    final IMContactService service;

    SubscribeListener(IMContactService imcontactservice) {
	service = imcontactservice;
    }

    /**
     * Called only for packets that pass SubscribeRequestFilter. When aa.a() equals accept_all, a
     * subscribe reply goes straight back to packet.l(). Otherwise the app gets a
     * "lovesong.subscribe" broadcast carrying packet.l().
     */
    @Override
    public void a(m packet) {
	if (aa.a().equals(ag.accept_all)) {
	    o presence = new o(q.subscribe);
	    presence.j(packet.l());
	    XmppManager.getConnection().a((m) presence);
	} else {
	    Intent intent = new Intent();
	    intent.setAction("lovesong.subscribe");
	    intent.setPackage(service.getPackageName());
	    intent.putExtra("lovesong.subscribe.from", packet.l());
	    service.sendBroadcast(intent);
	}
    }
}

package com.torriza.message.service;

import org.jivesoftware.a.d.m;
import org.jivesoftware.a.d.o;
import org.jivesoftware.a.d.q;

class SubscribeRequestFilter implements org.jivesoftware.a.c.g {
    final IMContactService service;

    SubscribeRequestFilter(IMContactService imcontactservice) {
	service = imcontactservice;
    }

    /**
     * Accepts only o packets whose b() equals q.subscribe. Everything else never reaches
     * SubscribeListener.
     */
    @Override
    public boolean a(m packet) {
	boolean isSubscribe = (packet instanceof o)
		&& ((o) packet).b().equals(q.subscribe);
	return isSubscribe;
    }
}

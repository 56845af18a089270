/*
 * Passes the message's Drawable and the stored key to the callback on the Looper of the thread
 * that built it; messages with what -1 are dropped.
 */
package com.torriza.message.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
	final ImageLoader owner;
	private final DrawableCallback callback;
	private final String key;

	DrawableHandler(ImageLoader owner, DrawableCallback callback, String key) {
		this.owner = owner;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != -1) {
			callback.onDrawable((Drawable) message.obj, key);
		}
	}
}

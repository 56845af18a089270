/*
 * Hands a message's object to a StringCallback as a String, dropping any message whose what is -1.
 */
package com.torriza.message.image;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
	final BackgroundExecutor owner;
	private final StringCallback callback;

	CallbackHandler(BackgroundExecutor owner, StringCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != -1) {
			callback.onResult((String) message.obj);
		}
	}
}

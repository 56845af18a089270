/*
 * Handler that refreshes the chat activity's adapter when it gets a message whose what is 0; every
 * other code is ignored.
 */
package com.torriza.message.ui;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {

	final WpkChatActivity activity;

	ChatHandler(WpkChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			this.activity.chatAdapter.refresh();
			break;
		}
	}

}

/*
 * Touch listener that sets the chat activity's input state to 1 on every touch, then returns false
 * so the view still handles the touch itself.
 */
package com.torriza.message.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

	final WpkChatActivity activity;

	ChatTouchListener(WpkChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.changeInputState(1);
		return false;
	}

}

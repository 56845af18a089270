/*
 * Applies the server's reminder status to ChatRoomBottom by storing it in showTimeState. A status
 * of 0 shows cancel_order and 1 shows onshow_time; any other value changes only the state, and
 * errors change nothing.
 */
package com.torriza.live.chatroom;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.FavoriteHostCallback;

class OrderStateCallback implements FavoriteHostCallback {

	final ChatRoomBottom chatRoomBottom;

	OrderStateCallback(ChatRoomBottom chatroombottom) {
		chatRoomBottom = chatroombottom;
	}

	@Override
	public void onStatus(int status) {

		chatRoomBottom.showTimeState = status;
		if (chatRoomBottom.showTimeState == 0)
			chatRoomBottom.attentionText.setText(R.string.cancel_order);
		else if (chatRoomBottom.showTimeState == 1)
			chatRoomBottom.attentionText.setText(R.string.onshow_time);
	}

	@Override
	public void onError(int error) {

	}
}

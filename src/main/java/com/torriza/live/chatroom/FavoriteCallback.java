/*
 * Handles the reply to a reminder toggle. On success it flips showTimeState between 1 and 0 and
 * sets the matching attention label, logging an analytics event when the state moves from 1 to 0.
 * Every reply clears attentionInProgress.
 */
package com.torriza.live.chatroom;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.OperationCallback;
import com.umeng.analytics.MobclickAgent;

class FavoriteCallback implements OperationCallback {

	final ChatRoomBottom chatRoomBottom;

	FavoriteCallback(ChatRoomBottom chatroombottom) {
		chatRoomBottom = chatroombottom;
	}

	@Override
	public void onSuccess() {

		// Example: with state 1 sent, success shows cancel_order and stores 0; the next tap sends
		// 0, and success restores 1 with onshow_time. Any other value is left unchanged.
		if (chatRoomBottom.showTimeState == 0) {
			chatRoomBottom.attentionText.setText(R.string.onshow_time);
			chatRoomBottom.showTimeState = 1;
		} else if (chatRoomBottom.showTimeState == 1) {
			chatRoomBottom.attentionText.setText(R.string.cancel_order);
			chatRoomBottom.showTimeState = 0;
			MobclickAgent.onEvent(chatRoomBottom.activity, "HostFavorite");
		}
		chatRoomBottom.attentionInProgress = false;
	}

	@Override
	public void onFailure(int resultCode) {

		// -31 sends the user to login. Every outcome clears attentionInProgress.
		if (resultCode == -31) {
			chatRoomBottom.showLoginPrompt();
		}
		chatRoomBottom.attentionInProgress = false;
	}
}

/*
 * Receives the server's answer to a gift send and updates the chatroom to match. State 0 posts a
 * gift line to the chat and stores the returned gold. State -55 stores the gold and reports that
 * there is not enough. Any other state, or a failure, shows a toast. Every path clears
 * sendingGift.
 */
package com.torriza.live.activity;

import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.GiftInfo;
import com.torriza.mobile.model.MultiMessage;
import com.torriza.mobile.callback.ProgressCallback;
import com.torriza.mobile.utils.UserUtils;

class GiftSendCallback implements ProgressCallback {
	final ChatroomActivity chatroom;
	private GiftInfo gift;

	public GiftSendCallback(ChatroomActivity chatroom, GiftInfo gift) {
		this.chatroom = chatroom;
		this.gift = gift;

	}

	@Override
	public void onFailure() {
		chatroom.sendingGift = false;
		Toast.makeText(chatroom, R.string.send_redpocket_fail,
				Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onResult(int state, int gold) {
		if (state == 0) {
			// Fills the gift template: &&N&& becomes the gift name, &&P&& becomes an img tag for
			// the gift id, and &&M&& becomes the gold cost. For example, "sent &&N&& (&&M&&)" with
			// name Rose and gold 10 gives "sent Rose (10)".
			String line = gift.gift_message.replace("&&N&&", gift.gift_name)
					.replace("&&P&&", "<img src='" + gift.gift_id + "'/>")
					.replace("&&M&&", gift.gift_gold + "");
			chatroom.appendChatMessage(line,
					MultiMessage.TYPE_GIFT, gift.gift_gold);
			// Keeps the balance the server returned and persists it, so later checks see the
			// charged amount.
			chatroom.user.userGold = gold;
			UserUtils.saveUser(chatroom, chatroom.user);
		} else if (state == -55) {
			chatroom.onGoldNotEnough();
			chatroom.user.userGold = gold;
			UserUtils.saveUser(chatroom, chatroom.user);
			Toast.makeText(chatroom, R.string.gold_not_enough,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(chatroom, R.string.send_redpocket_fail,
					Toast.LENGTH_SHORT).show();
		}
		// Cleared after every outcome so the next gift can be sent.
		chatroom.sendingGift = false;

	}
}

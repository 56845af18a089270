package com.torriza.live.chatroom;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.AddFavoriteCallback;
import com.torriza.mobile.utils.ToastUtils;

/**
 * Result of a follow request. Always clears followInProgress before reacting, so the user can tap
 * again.
 */
class FollowCallback implements AddFavoriteCallback {

	final ChatRoomBottom chatRoomBottom;

	FollowCallback(ChatRoomBottom chatroombottom) {
		chatRoomBottom = chatroombottom;
	}

	@Override
	public void onSuccess() {

		chatRoomBottom.followInProgress = false;
		ToastUtils.show(chatRoomBottom.activity, R.string.add_success);
		chatRoomBottom.followText.setText(R.string.follow_cancel);
	}

	@Override
	public void onFailure(int resultCode) {

		chatRoomBottom.followInProgress = false;
		// -51: the host is already followed, so the follow is removed instead
		if (resultCode == -51)
			chatRoomBottom.unfollow();
		else if (resultCode == -52) {
			// Codes -52 and -53 get their own messages; any other code gets the generic failure
			// toast.
			ToastUtils.show(chatRoomBottom.activity, R.string.add_fail_user_forbid);
		} else if (resultCode == -53) {
			ToastUtils.show(chatRoomBottom.activity, R.string.add_fail_my_forbid);
		} else {
			ToastUtils.show(chatRoomBottom.activity, R.string.add_fail);
		}

	}
}

/*
 * Handles the reply to unfollow. Both outcomes clear unFollowInProgress; only success shows a
 * toast and switches the follow label back to focus.
 */
package com.torriza.live.chatroom;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.task.DelFollowCallback;
import com.torriza.mobile.utils.ToastUtils;

class UnfollowCallback implements DelFollowCallback {
    final ChatRoomBottom chatRoomBottom;

    UnfollowCallback(ChatRoomBottom chatroombottom) {
        chatRoomBottom = chatroombottom;
    }

    @Override
    public void onSuccess() {

        chatRoomBottom.unFollowInProgress = false;
        ToastUtils.show(chatRoomBottom.activity, R.string.cancel_success);
        chatRoomBottom.followText.setText(R.string.focus);
    }

    @Override
    public void onFailure(int code) {
        chatRoomBottom.unFollowInProgress = false;
    }
}

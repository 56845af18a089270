/*
 * Receives the user's follow groups and lets ChatRoomBottom.findHostGroup pick the host group. A
 * null list or a failure leaves followGroup unchanged, so follow taps stay ignored until a group
 * is found.
 */
package com.torriza.live.chatroom;

import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.task.FollowGroupListCallback;

import java.util.ArrayList;

class FollowGroupCallback implements FollowGroupListCallback {
    final ChatRoomBottom chatRoomBottom;

    FollowGroupCallback(ChatRoomBottom chatroombottom) {
        chatRoomBottom = chatroombottom;
    }

    @Override
    public void onSuccess(ArrayList<FollowGroup> followgroups) {
        if (followgroups != null)
            chatRoomBottom.findHostGroup(followgroups);
    }

    @Override
    public void onFailure(int code) {
    }
}

/*
 * Handles the outcome of a chat-room join started from HistoryActivity. Each of the four callbacks
 * first clears the activity's isEntering flag, then either shows a toast or calls openRoom with
 * the HostInfo stored at construction. Codes -60 and -65 only show the server's message. Code -64
 * shows the message and still opens the room.
 */
package com.torriza.mobile.activity.info;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.HostInfo;
import com.torriza.mobile.callback.StatusCallback;
import com.torriza.mobile.utils.ToastUtils;

class ChatRoomJoinCallback implements StatusCallback {
    final HistoryActivity activity;
    private final HostInfo hostInfo;

    ChatRoomJoinCallback(HistoryActivity activity, HostInfo hostInfo) {
        this.activity = activity;
        this.hostInfo = hostInfo;
    }

    @Override
    public void onStatus(int resultCode, String message) {
        // This is cleared on every outcome, including exceptions, so a later tap can start a new
        // join; each callback below begins with the same reset.
        activity.isEntering = false;
        if (resultCode == -60) {
            ToastUtils.showText(activity, message);
        } else {
            ToastUtils.show(activity, R.string.to_chatroom_err);
        }
    }

    @Override
    public void onDetailedStatus(int resultCode, String roomKey, String message, String chatroomId) {
        activity.isEntering = false;
        if (resultCode == -65) {
            ToastUtils.showText(activity, message);
        } else if (resultCode == -64) { // 观众还能继续进房间，弹出 toast，然后继续进聊天室
            ToastUtils.showText(activity, message);
            // The third argument is true only on this path; the plain success path in onResult
            // passes false.
            activity.openRoom(hostInfo, roomKey, true, chatroomId);
        } else {
            ToastUtils.show(activity, R.string.to_chatroom_err);
        }
    }

    @Override
    public void onException(Exception e) {
        activity.isEntering = false;
        ToastUtils.show(activity, R.string.to_chatroom_err);

    }

    @Override
    public void onResult(String resultCode, String chatroomId) {
        activity.isEntering = false;
        // The string named resultCode goes into the same argument slot that onDetailedStatus fills
        // with roomKey.
        activity.openRoom(hostInfo, resultCode, false, chatroomId);
    }
}

/*
 * Handles two broadcasts for an open chatroom. A private message is parsed from the IMMessage
 * body, added to the room's privateMessages list and then shown. A moderation notice carries a
 * JSON object whose "body" field is itself a JSON string. The fields read from that inner object
 * decide whether ChatroomActivity.handleKickAction runs. The receiver shares the chatroom's
 * message list, roomInfo and master account, so it must only see broadcasts while that activity
 * holds them.
 */
package com.torriza.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriza.live.filter.MessageParser;
import com.torriza.message.model.IMMessage;
import com.torriza.mobile.model.PriChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

class ChatMessageReceiver extends BroadcastReceiver {
	final ChatroomActivity chatroom;

	ChatMessageReceiver(ChatroomActivity chatroom) {
		this.chatroom = chatroom;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The two checks are separate ifs, not else-if, but an intent has one action, so at most
		// one branch runs.
		if ("lovesong.user.privatemessage".equals(action)) {
			IMMessage immessage = intent.getParcelableExtra("immessage.key");
			PriChatMessage pcm = MessageParser.parsePriChatMessage(immessage.getBody());

			// The message is stored before it is shown, so the list already holds it when
			// showPrivateMessage runs.
			chatroom.privateMessages.add(pcm);
			chatroom.showPrivateMessage(pcm, pcm.getRoom_id());
		}
		if ("lovesong.user.fobidenkick".equals(action)) {
			IMMessage immessage = intent.getParcelableExtra("immessage.key");
			try {
				// Two parses are needed because the outer "body" value is a string that holds more
				// JSON.
				JSONObject jo = new JSONObject(immessage.getBody());
				String body = jo.getString("body");
				JSONObject bodyJson = new JSONObject(body);
				String actionId = bodyJson.getString("action_id");
				String roomId = bodyJson.getString("room_id");
				// throws if the field is missing
				bodyJson.getString("reason");
				String executor = bodyJson.getString("executor");
				// Action ids 1, 2 and 3 lead to KICK_FORBID_TALK, KICK_OUT and KICK_ALLOW_TALK. Each
				// applies only when the room id matches this room and the executor is the master
				// account.
				if ("1".equals(actionId)) {
					if (chatroom.roomInfo.room_id.equals(roomId)) {
						// The null check keeps equals from being called on a missing master
						// account; in that case no kick is applied.
						if (chatroom.getMasterAccount() != null) {
							if (chatroom.getMasterAccount().equals(executor)) {
								chatroom.handleKickAction(ChatroomActivity.KICK_FORBID_TALK);
							}
						}
					}
				} else if ("2".equals(actionId)) {
					if (chatroom.roomInfo.room_id.equals(roomId)) {
						if (chatroom.getMasterAccount() != null) {
							if (chatroom.getMasterAccount().equals(executor)) {
								chatroom.handleKickAction(ChatroomActivity.KICK_OUT);
							}
						}
					}
				} else if ("3".equals(actionId)) {
					if (chatroom.roomInfo.room_id.equals(roomId)) {
						if (chatroom.getMasterAccount() != null) {
							if (chatroom.getMasterAccount().equals(executor)) {
								chatroom.handleKickAction(ChatroomActivity.KICK_ALLOW_TALK);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}

/*
 * Routes each incoming chat message to IMChatService. The body is parsed as JSON. If its "type"
 * holds an underscore, MessageUtils.parseIntPair picks the handler. If it has none, the body is
 * checked for a kick notice, which is a msgContentType of "4". Any exception raised while routing
 * is caught and printed, so it never escapes the listener.
 */
package com.torriza.message.service;

import com.torriza.message.image.MessageUtils;
import com.torriza.message.model.IMMessage;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

// 对话消息监听器
class ChatMessageListener implements MessageListener {

	final ChatCreatedListener chatListener;

	ChatMessageListener(ChatCreatedListener chatListener) {
		this.chatListener = chatListener;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		IMMessage msg = MessageUtils.toIMMessage(message);
		String kind = "";
		JSONObject json = null;
		try {
			try {
				json = new JSONObject(message.getBody());
				kind = json.getString("type");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			int[] typeParts = null;
			if (!kind.contains("_")) {
				if (json.has("msgContentType")) {
					if ("4".equals(json.getString("msgContentType"))) {
						// 接收踢出广播消息
						chatListener.service.broadcastForbiddenKick(msg);
					}
				}
			} else {
				typeParts = MessageUtils.parseIntPair(kind);
			}
			// The first value from parseIntPair selects the handler: 1 goes to handleIncoming, 2
			// to handleChatMessage and 3 to broadcastPrivateMessage. Any other value is ignored.
			switch (typeParts[0]) {
			case 1:
				chatListener.service.handleIncoming(msg);
				break;
			case 2:
				chatListener.service.handleChatMessage(msg);
				break;
			case 3:
				chatListener.service.broadcastPrivateMessage(msg);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

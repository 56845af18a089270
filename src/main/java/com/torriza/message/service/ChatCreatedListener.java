package com.torriza.message.service;

import com.torriza.message.sender.MessageStore;

import org.jivesoftware.a.d_2;
import org.jivesoftware.a.h_2;

// 对话监听器
class ChatCreatedListener implements h_2 {

    final IMChatService service;

    ChatCreatedListener(IMChatService imchatservice) {
	service = imchatservice;
    }

    /**
     * Maps chat.b() to chat.a() in MessageStore.userNames and gives each chat its own
     * ChatMessageListener.
     */
    @Override
    public void a(d_2 chat, boolean createdLocally) {
	MessageStore.userNames.put(chat.b(), chat.a());
	chat.a(new ChatMessageListener(this));
    }
}

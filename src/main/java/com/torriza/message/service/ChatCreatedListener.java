package com.torriza.message.service;

import com.torriza.message.sender.MessageStore;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

// 对话监听器
class ChatCreatedListener implements ChatManagerListener {

    final IMChatService service;

    ChatCreatedListener(IMChatService service) {
	this.service = service;
    }

    /**
     * Maps chat.getParticipant() to chat.getThreadID() in MessageStore.threadIds and gives each chat its own
     * ChatMessageListener.
     */
    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
	MessageStore.threadIds.put(chat.getParticipant(), chat.getThreadID());
	chat.addMessageListener(new ChatMessageListener(this));
    }
}

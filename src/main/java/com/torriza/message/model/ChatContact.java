package com.torriza.message.model;

/**
 * One private-chat message, a row of chat_history.
 */
public class ChatContact {

	public String id;
	/** 1 = received (shown on the left), 0 = sent. */
	public int msgType;
	/** The conversation: "<my account>_<partner's id>". */
	public String chatKey;
	/** The partner: the sender of a received message, the receiver of a sent one. */
	public String userId;
	public String nickName;
	public String headerUrl;
	/** 0 = text, 2 = video, 3 = location. */
	public int type;
	public String content;
	public String time;
	/** A location's "lat,lng". */
	public String address;
	public String videoId;
	/** 1 = not read yet. */
	public int unreadFlag;

	/**
	 * Most neighbouring arguments are Strings, so the compiler won't catch two that are swapped;
	 * keep the fields' order.
	 */
	public ChatContact(String id, int msgType, String chatKey, String userId, String nickName,
			String headerUrl, int type, String content, String time, String address,
			String videoId, int unreadFlag) {
		this.id = id;
		this.msgType = msgType;
		this.chatKey = chatKey;
		this.userId = userId;
		this.nickName = nickName;
		this.headerUrl = headerUrl;
		this.type = type;
		this.content = content;
		this.time = time;
		this.address = address;
		this.videoId = videoId;
		this.unreadFlag = unreadFlag;
	}
}

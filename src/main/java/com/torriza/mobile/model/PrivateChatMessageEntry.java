package com.torriza.mobile.model;

/**
 * 一行保存的房间私聊 (表 chat_private).
 */
public class PrivateChatMessageEntry {

	/**
	 * All fields are final, so an entry is read-only once built; build a new one to change a
	 * value.
	 */
	private final String type;
	private final String body;
	private final String fromNickName;
	private final String toNickName;
	private final String room_id;
	private final int userRichLevel;
	private final int userRichLevelAlias;
	private final String vip;

	/**
	 * Same fields as PriChatMessage; fromNickName and toNickName are adjacent Strings, so swapping
	 * them still compiles.
	 */
	public PrivateChatMessageEntry(String type, String body, String fromNickName,
			String toNickName, String room_id, int userRichLevel, int userRichLevelAlias,
			String vip) {
		this.type = type;
		this.body = body;
		this.fromNickName = fromNickName;
		this.toNickName = toNickName;
		this.room_id = room_id;
		this.userRichLevel = userRichLevel;
		this.userRichLevelAlias = userRichLevelAlias;
		this.vip = vip;
	}

	public String getType() {
		return type;
	}

	public String getBody() {
		return body;
	}

	public String getFromNickName() {
		return fromNickName;
	}

	public String getToNickName() {
		return toNickName;
	}

	public String getRoom_id() {
		return room_id;
	}

	public int getUserRichLevel() {
		return userRichLevel;
	}

	public int getUserRichLevelAlias() {
		return userRichLevelAlias;
	}

	public String getVip() {
		return vip;
	}
}

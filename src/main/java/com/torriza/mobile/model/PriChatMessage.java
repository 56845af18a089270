package com.torriza.mobile.model;

/**
 * 房间里的私聊消息 (消息体是这些字段的 JSON, type 为 "3_*").
 */
public class PriChatMessage {

	/**
	 * No constructor is declared, so instances start empty and are filled through the setters;
	 * unset ints read 0.
	 */
	private String type;
	private String body;
	private String fromNickName;
	private String toNickName;
	/**
	 * The underscore makes the accessors getRoom_id and setRoom_id; renaming the field changes
	 * that property name.
	 */
	private String room_id;
	private int userRichLevel;
	private int userRichLevelAlias;
	private String vip;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getFromNickName() {
		return fromNickName;
	}

	public void setFromNickName(String fromNickName) {
		this.fromNickName = fromNickName;
	}

	public String getToNickName() {
		return toNickName;
	}

	public void setToNickName(String toNickName) {
		this.toNickName = toNickName;
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public int getUserRichLevel() {
		return userRichLevel;
	}

	public void setUserRichLevel(int userRichLevel) {
		this.userRichLevel = userRichLevel;
	}

	public int getUserRichLevelAlias() {
		return userRichLevelAlias;
	}

	public void setUserRichLevelAlias(int userRichLevelAlias) {
		this.userRichLevelAlias = userRichLevelAlias;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}

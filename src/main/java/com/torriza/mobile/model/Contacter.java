package com.torriza.mobile.model;

/**
 * 最近联系人(表 chat_recent_people 的一行): the partner of a private conversation and its last
 * message.
 */
public class Contacter {

	public String userId;
	public String nickName;
	public String headerUrl;
	public String meId;
	public int type;
	public String content;
	public String time;
	/** Unread messages of the conversation. */
	public int newMsgCount;

	/**
	 * All fields start null or 0 here and are assigned one by one afterwards.
	 */
	public Contacter() {
	}

	/**
	 * newMsgCount is not a parameter, so it starts at 0 and must be set separately after
	 * construction.
	 */
	public Contacter(String userId, String nickName, String headerUrl, String meId, int type,
			String content, String time) {
		this.userId = userId;
		this.nickName = nickName;
		this.headerUrl = headerUrl;
		this.meId = meId;
		this.type = type;
		this.content = content;
		this.time = time;
	}
}

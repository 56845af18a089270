package com.torriza.mobile.model;

/**
 * 系统消息(表 wpk_message 的一行).
 */
public class OpenfireMessage {

	/** The row's _id in wpk_message. */
	public int id;
	/**
	 * Every column except id is kept as text, including state and time.
	 */
	public String type;
	public String videoId;
	public String userAccount;
	public String nickName;
	public String portraitUrl;
	public String content;
	public String time;
	public String state;			 // "1" 已读
}

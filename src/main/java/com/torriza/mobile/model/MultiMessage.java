package com.torriza.mobile.model;

/**
 * 直播间的一条群聊消息 (消息体是这些字段的 JSON).
 */
public class MultiMessage {

	/**
	 * type holds one of these codes, and body is read differently for each.
	 */
	public static final int TYPE_CHAT = 101;
	public static final int TYPE_HORN = 102;
	public static final int TYPE_GIFT = 103;

	public int type;
	public String body;				 // 聊天: 表情为编码的文字; 礼物和喇叭: HTML
	public String fromNickName;
	public String fromAccount;
	public String toNickName;		 // 空: 对所有人说
	public int userRichLevel;
	public int userRichLevelAlias;
	public String vip;
	public int gold;
}

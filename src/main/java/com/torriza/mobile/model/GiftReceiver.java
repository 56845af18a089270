package com.torriza.mobile.model;

/**
 * 收礼人.
 */
public class GiftReceiver {

	public String userId;
	public String nickName;

	/**
	 * Both values may be null; nothing here checks them.
	 */
	public GiftReceiver(String userId, String nickName) {
		this.userId = userId;
		this.nickName = nickName;
	}
}

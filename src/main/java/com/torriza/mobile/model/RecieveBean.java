package com.torriza.mobile.model;

/**
 * 收到的礼物.
 */
public class RecieveBean {

	public String fromNickName;
	public String fromAccountId;
	public String giftName;
	public String giftNum;
	public String totalCost;
	public String sendTime;

	/**
	 * Six String parameters in field order; giftNum and totalCost stay text, and a swap still
	 * compiles.
	 */
	public RecieveBean(String fromNickName, String fromAccountId, String giftName,
			String giftNum, String totalCost, String sendTime) {
		this.fromNickName = fromNickName;
		this.fromAccountId = fromAccountId;
		this.giftName = giftName;
		this.giftNum = giftNum;
		this.totalCost = totalCost;
		this.sendTime = sendTime;
	}
}

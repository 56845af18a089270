package com.torriza.mobile.model;

/**
 * 幸运记录(砸蛋, 猜球, 幸运礼物中奖).
 */
public class LuckyBean {

	public String type;
	public String getGold;
	public String date;

	/**
	 * getGold and date stay text as received; nothing parses them here.
	 */
	public LuckyBean(String type, String getGold, String date) {
		this.type = type;
		this.getGold = getGold;
		this.date = date;
	}
}

package com.torriza.mobile.model;

/**
 * 送礼数量选项.
 */
public class GiftCountInfo {

	public String text;
	public int num;

	/**
	 * text and num are separate; nothing keeps them consistent.
	 */
	public GiftCountInfo(String text, int num) {
		this.text = text;
		this.num = num;
	}
}

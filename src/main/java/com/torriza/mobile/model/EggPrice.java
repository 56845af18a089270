package com.torriza.mobile.model;

/**
 * 砸蛋的一种锤子及其价格.
 */
public class EggPrice {

	public int gift_id;
	public int gift_gold;
	public String gift_name;

	/**
	 * The fields are set only here, but they are public and can still change.
	 */
	public EggPrice(int gift_id, int gift_gold, String gift_name) {
		this.gift_id = gift_id;
		this.gift_gold = gift_gold;
		this.gift_name = gift_name;
	}
}

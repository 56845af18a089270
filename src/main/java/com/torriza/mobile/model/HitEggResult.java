package com.torriza.mobile.model;

/**
 * 砸蛋的结果.
 */
public class HitEggResult {

	public int user_gold;
	public int gift_gold;
	public String gift_name;
	public String bingoMsg;
	public int user_gold_bean;

	/**
	 * Argument order differs from GuessBallResult: user_gold_bean comes last here, after bingoMsg.
	 */
	public HitEggResult(int user_gold, int gift_gold, String gift_name, String bingoMsg,
			int user_gold_bean) {
		this.user_gold = user_gold;
		this.gift_gold = gift_gold;
		this.gift_name = gift_name;
		this.bingoMsg = bingoMsg;
		this.user_gold_bean = user_gold_bean;
	}
}

package com.torriza.mobile.model;

/**
 * 猜球的结果.
 */
public class GuessBallResult {

	public int bingoCnt;
	public int user_gold;
	public int user_gold_bean;
	public String bingoMsg;

	/**
	 * bingoCnt and the two balances are ints; bingoMsg is the only text field.
	 */
	public GuessBallResult(int bingoCnt, int user_gold, int user_gold_bean, String bingoMsg) {
		this.bingoCnt = bingoCnt;
		this.user_gold = user_gold;
		this.user_gold_bean = user_gold_bean;
		this.bingoMsg = bingoMsg;
	}
}

package com.torriza.mobile.model;

/**
 * 充值类型: one amount that a payment channel offers (price in yuan, the gold it gives).
 */
public class RechargeType {

	public String rtID;
	public String moneyTotal;
	public String goldCount;
	public String rtCode;			 // 短信指令或充值卡类型代码
	public String serverId;
	public String rtType;			 // 分组名, e.g. the card kind

	public int getIntGoldCount() {
		// Integer.parseInt throws NumberFormatException on null, empty or non-numeric text and on
		// values above Integer.MAX_VALUE.
		return Integer.parseInt(goldCount);
	}
}

package com.torriza.mobile.activity.recharge;

/**
 * One amount of a recharge group on the card tab: its id, price in yuan, gold and card code.
 */
public class RechargeType
{

	public RechargeType(String rtID, String moneyTotal, String goldCount, String rtCode)
	{
		this.rtID = rtID;
		// Both counts must be decimal integer text; "50" gives 50, anything else throws
		// NumberFormatException here.
		price = Integer.parseInt(moneyTotal);
		gold = Integer.parseInt(goldCount);
		this.rtCode = rtCode;
	}

	public int getPrice()
	{
		return price;
	}

	public int getGold()
	{
		return gold;
	}

	public String rtID;
	public int price;
	public int gold;
	public String rtCode;
}

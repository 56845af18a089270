package com.torriza.mobile.activity.recharge;

import cn.com.lordavo.plugin.unionpay.entity.BankCard;

import java.util.Map;

/**
 * The server's UnionPay order, which the card then pays.
 */
class UnionOrderCallback extends RechargeOrderCallback
{
	final UnionpayRechargeFragment outer;
	/**
	 * The card chosen before the order was asked for; it pays once the order comes back.
	 */
	private final BankCard card;

	UnionOrderCallback(UnionpayRechargeFragment fragment, BankCard card)
	{
		super(fragment);
		outer = fragment;
		this.card = card;
	}

	@Override
	public void onSuccess(Map<String, Object> result)
	{
		// Once detached, no payment is started.
		if (outer.getActivity() != null)
		{
			outer.startUnionPay(result, card);
		}
	}
}

package com.torriza.mobile.activity.recharge;

import com.torriza.mobile.model.RechargeType;

import java.util.Map;

/**
 * The server's answer to an Alipay order: the merchant's parameters, with which the order is
 * signed and paid.
 */
class AlipayOrderCallback extends RechargeOrderCallback
{
	final AlipayRechargeFragment outer;
	private final RechargeType rechargeType;

	AlipayOrderCallback(AlipayRechargeFragment fragment, RechargeType rechargeType)
	{
		super(fragment);
		outer = fragment;
		this.rechargeType = rechargeType;
	}

	@Override
	public void onSuccess(Map<String, Object> result)
	{
		// Kept even when the check fails.
		outer.payParams = result;
		if (outer.checkPayParams(result))
		{
			outer.startAlipayPay(rechargeType);
		} else
		{
			// The parameters fail the check, so the order is reported as failed and not paid.
			showFailure();
		}
	}
}

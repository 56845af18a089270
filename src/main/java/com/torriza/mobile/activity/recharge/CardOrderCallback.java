package com.torriza.mobile.activity.recharge;

import com.torriza.mobile.callback.ResultCallback;
import com.torriza.mobile.kk.R;

import java.util.Map;

/**
 * The server's card order: its number and the card gateway to hand the card to.
 */
class CardOrderCallback implements ResultCallback
{
	final CardRechargeFragment outer;
	private final RechargeType option;

	CardOrderCallback(CardRechargeFragment fragment, RechargeType option)
	{
		outer = fragment;
		this.option = option;
	}

	@Override
	public void onSuccess(Map<String, Object> result)
	{
		// reId is the order number; the card is then posted to cardUrl under it, with the same
		// amount option.
		outer.chargeCard((String) result.get("reId"), (String) result.get("cardUrl"), option);
	}

	@Override
	public void onError(int errorCode)
	{
		// Either failure ends the wait here: the progress dialog goes and the card is never sent
		// to the gateway.
		outer.hideLoading();
		outer.showMessage(R.string.recharge_fail);
	}

	@Override
	public void onException(Exception ex)
	{
		outer.hideLoading();
		outer.showMessage(R.string.recharge_fail);
	}
}

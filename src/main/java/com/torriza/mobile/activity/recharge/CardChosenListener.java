package com.torriza.mobile.activity.recharge;

import android.content.DialogInterface;

/**
 * The card chosen in the UnionPay tab's card dialog pays.
 */
class CardChosenListener implements DialogInterface.OnClickListener
{
	final UnionpayRechargeFragment outer;

	CardChosenListener(UnionpayRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the tapped row of the dialog, whose adapter is built from cards, so it indexes
		// cards directly.
		outer.payByCard(outer.cards.get(which));
	}
}

/*
 * Starts an SMS recharge for the selected amount when the button is tapped.
 */
package com.torriza.mobile.activity.recharge;

import android.view.View;

class SmsRechargeClickListener implements View.OnClickListener
{
	final SmsRechargeFragment outer;

	SmsRechargeClickListener(SmsRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onClick(View view)
	{
		outer.initData();
	}
}

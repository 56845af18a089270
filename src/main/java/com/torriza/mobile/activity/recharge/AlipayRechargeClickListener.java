package com.torriza.mobile.activity.recharge;

import android.view.View;

/**
 * A click runs the tab's initData.
 */
class AlipayRechargeClickListener implements View.OnClickListener
{
	final AlipayRechargeFragment outer;

	AlipayRechargeClickListener(AlipayRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onClick(View view)
	{
		outer.initData();
	}
}

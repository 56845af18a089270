package com.torriza.mobile.activity.recharge;

import android.support.v4.app.Fragment;

class ScrollToTopRunnable implements Runnable
{
	final SmsRechargeFragment outer;

	ScrollToTopRunnable(SmsRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void run()
	{
		Fragment parent = outer.isAdded() ? outer.getFragmentManager().findFragmentByTag(RechargeFragment.class.getName()) : null;
		RechargeFragment rechargeFragment = (RechargeFragment) parent;
		if (rechargeFragment != null && outer.getActivity() != null)
		{
			rechargeFragment.selectTab(0);
		}
	}
}

/*
 * After a delay set by SmsRechargeFragment, switches RechargeFragment to tab 0, but only while the
 * SMS fragment is still added and attached.
 */
package com.torriza.mobile.activity.recharge;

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
		// Looks up the host by the tag given by RechargeTypeActivity. If the fragment was removed,
		// nothing happens.
		RechargeFragment rechargeFragment = outer.isAdded() ? (RechargeFragment) outer.getFragmentManager().findFragmentByTag(RechargeFragment.class.getName()) : null;
		if (rechargeFragment != null && outer.getActivity() != null)
		{
			rechargeFragment.selectTab(0);
		}
	}
}

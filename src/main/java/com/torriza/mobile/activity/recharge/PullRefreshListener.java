/*
 * Reloads the SMS amount list whenever the user pulls the list down, by calling
 * SmsRechargeFragment.setupAdapter, which reuses the existing adapter.
 */
package com.torriza.mobile.activity.recharge;

import android.widget.ListView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener<ListView>
{
	final SmsRechargeFragment outer;

	PullRefreshListener(SmsRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		outer.setupAdapter();
	}
}

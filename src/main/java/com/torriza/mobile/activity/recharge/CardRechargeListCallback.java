package com.torriza.mobile.activity.recharge;

import android.app.Activity;

import com.torriza.mobile.callback.RechargeTypeCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.utils.ToastUtils;

import java.util.List;

/**
 * Groups the card amounts by card kind for the two spinners; null means the list could not be
 * had.
 */
class CardRechargeListCallback implements RechargeTypeCallback
{
	final CardRechargeFragment outer;

	CardRechargeListCallback(CardRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onSuccess(List<RechargeType> types)
	{
		Activity activity = outer.getActivity();
		// A late answer after the fragment left its activity is dropped.
		if (activity == null)
		{
			return;
		}
		if (types == null)
		{
			ToastUtils.show(activity, R.string.getdata_fail);
			return;
		}
		// Refilled in place, because groupAdapter holds this very list.
		outer.groups.clear();
		outer.groups.addAll(RechargeTypeGrouper.groupByType(types));
		outer.groupAdapter.notifyDataSetChanged();
		// An empty list leaves both spinners empty, and initData then does nothing.
		if (!outer.groups.isEmpty())
		{
			outer.showGroup(0);
		}
	}
}

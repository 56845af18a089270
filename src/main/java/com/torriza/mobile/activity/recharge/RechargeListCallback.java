/*
 * Handles the SMS amount list reply for SmsRechargeFragment. A null list shows a failure toast. An
 * empty list shows the not-supported view and schedules a tab switch. A non-empty list replaces
 * the fragment's items in place, refreshes the adapter and enables the button. The reply is
 * dropped if the activity is gone or finishing.
 */
package com.torriza.mobile.activity.recharge;

import android.app.Activity;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.callback.RechargeTypeCallback;
import com.torriza.mobile.utils.ToastUtils;

import java.util.List;

class RechargeListCallback implements RechargeTypeCallback
{
	final SmsRechargeFragment outer;

	RechargeListCallback(SmsRechargeFragment fragment)
	{
		outer = fragment;
	}

	@Override
	public void onSuccess(List<RechargeType> types)
	{
		Activity activity = outer.getActivity();
		if (activity == null || activity.isFinishing())
		{
			return;
		}

		if (types == null)
		{
			outer.refreshListView.setHasMoreData(false);
			ToastUtils.show(outer.getActivity(), R.string.getdata_fail);
			return;
		}


		// Either way, the list stops offering to load more items.
		outer.refreshListView.setHasMoreData(false);
		if (types.isEmpty())
		{
			// disable button
			outer.showEmptyView();
			outer.scheduleScrollTop();
			return;
		}
		// Clearing only happens here, so after a null or empty reply the previously loaded items
		// stay in the list.
		outer.rechargeTypes.clear();
		outer.rechargeTypes.addAll(types);
		if (outer.adapter != null)
		{
			outer.adapter.notifyDataSetChanged();
		}
		outer.enableButton();
		if (!outer.rechargeTypes.isEmpty())
		{
			// Pull-to-refresh is only left on while nothing has loaded, so pulling works as a
			// retry.
			outer.refreshListView.setPullRefreshEnabled(false);
		}
	}
}

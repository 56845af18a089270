package com.torriza.mobile.activity.recharge;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.torriza.mobile.callback.RechargeTypeCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.utils.ToastUtils;

import java.util.List;

/**
 * Fills a tab's list of amounts (Alipay, UnionPay); null means the list could not be had.
 */
class RechargeTypeListCallback implements RechargeTypeCallback
{
	final Fragment outer;
	/**
	 * The same list the adapter shows; it is refilled in place so the adapter keeps seeing it.
	 */
	private final List<RechargeType> rechargeTypes;
	private final BaseAdapter adapter;

	RechargeTypeListCallback(Fragment fragment, List<RechargeType> rechargeTypes, BaseAdapter adapter)
	{
		outer = fragment;
		this.rechargeTypes = rechargeTypes;
		this.adapter = adapter;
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
		// Replaces the whole list; an empty answer empties it without any message.
		rechargeTypes.clear();
		rechargeTypes.addAll(types);
		adapter.notifyDataSetChanged();
	}
}

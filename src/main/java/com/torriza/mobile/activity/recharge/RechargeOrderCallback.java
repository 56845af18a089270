package com.torriza.mobile.activity.recharge;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.torriza.mobile.callback.ResultCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ToastUtils;

/**
 * The server's answer to an order for a payment; a refused or failed order is told to the user.
 */
abstract class RechargeOrderCallback implements ResultCallback
{
	/**
	 * Read only when a failure arrives; once detached, getActivity is null and nothing is shown.
	 */
	private final Fragment page;

	RechargeOrderCallback(Fragment page)
	{
		this.page = page;
	}

	@Override
	public void onError(int errorCode)
	{
		showFailure();
	}

	@Override
	public void onException(Exception ex)
	{
		showFailure();
	}

	/**
	 * A refused order (error code) and a failed one (exception) read the same to the user.
	 */
	void showFailure()
	{
		Activity activity = page.getActivity();
		if (activity != null)
		{
			ToastUtils.show(activity, R.string.recharge_fail);
		}
	}
}

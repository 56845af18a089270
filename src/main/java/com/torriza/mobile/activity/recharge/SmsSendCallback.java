/*
 * Receives the server's reply to an SMS order request. On success it splits rtCode on commas and
 * sends the SMS only when the third field equals "sms", ignoring case. On failure it shows a toast
 * if the fragment is still attached.
 */
package com.torriza.mobile.activity.recharge;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.callback.ValueCallback;

class SmsSendCallback implements ValueCallback
{
	final SmsRechargeFragment outer;
	private final RechargeType rechargeType;
	/**
	 * Holds the session token passed in, which is later sent on as the final argument of the
	 * completion report.
	 */
	private final String serverId;

	SmsSendCallback(SmsRechargeFragment fragment, RechargeType rechargeType, String sessionToken) {
		this.outer = fragment;
		this.rechargeType = rechargeType;
		this.serverId = sessionToken;
	}

	@Override
	public void onValue(String rtCode, String reId)
	{
		try
		{
			Log.i("smsrecharge", "smsrecharge success, rtcode:" + rtCode + ", reid:" + reId);
			// For rtCode "C1,P1,sms", the text C1 is sent to port P1. With fewer than three
			// fields, the index throws, the exception is only logged, and nothing is sent.
			String[] items = rtCode.split(",");
			String isFetch = items[2];
			if ("sms".equalsIgnoreCase(isFetch))
			{
				outer.sendSmsCode(rechargeType, serverId, rtCode, reId, items);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onValueWithCode(String rtCode, String reId, int code)
	{
		Log.i("smsrecharge", "smsrecharge fail, rtcode:" + rtCode + ", reid:" + reId);
		FragmentActivity activity = outer.getActivity();
		if (activity != null)
		{
			Toast.makeText(activity, R.string.recharge_fail, Toast.LENGTH_LONG).show();
		}
	}
}

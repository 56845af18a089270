/*
 * Waits for the result of the recharge SMS. On code 0 it reports completion to the server with
 * status "1", shows a success toast and sets the tab preference. On -1 it shows a failure toast.
 * Any other code is ignored.
 */
package com.torriza.mobile.activity.recharge;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.RechargeType;
import com.torriza.mobile.task.SmsRechargeTask;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;

class SmsVerifyListener implements SmsCodeCallback
{
	final SmsRechargeFragment outer;
	private final RechargeType rechargeType;
	private final String rtCode;
	private final String reId;
	private final String serverId;

	SmsVerifyListener(final SmsRechargeFragment fragment,
			final RechargeType rechargeType, final String rtCode,
			final String reId, final String sessionToken) {
		this.outer = fragment;
		this.rechargeType = rechargeType;
		this.rtCode = rtCode;
		this.reId = reId;
		this.serverId = sessionToken;
	}

	@Override
	public void onSmsResult(int errorCode)
	{
		if (errorCode == 0)
		{
			// Sends no callback, so the server's reply is not read. rtCode and reId are the values
			// from the original order reply.
			new SmsRechargeTask().start(null, outer.user.userId, rechargeType.rtID, rtCode, "1", reId,
					rechargeType.serverId, serverId);
			FragmentActivity activity = outer.getActivity();
			if (activity != null)
			{
				Toast.makeText(activity, R.string.recharge_success_tips, Toast.LENGTH_LONG).show();
			}
			outer.returnToMainTab();
		} else if (errorCode == -1)
		{
			FragmentActivity activity = outer.getActivity();
			if (activity != null)
			{
				Toast.makeText(activity, R.string.recharge_fail, Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Reacts to the verification-code SMS result for the forgot-password screen: 0 starts the
 * activity's countdown, -1 shows a failure toast, and any other code does nothing.
 */
package com.torriza.mobile.activity;

import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;

class ForgetPwdSmsCallback implements SmsCodeCallback {
	ForgetPwdSmsCallback(ForgetPwdActivity activity) {
		this.activity = activity;
	}
	final ForgetPwdActivity activity;

	@Override
	public void onSmsResult(int resultCode) {
		if (resultCode == 0) {
			activity.startCountdown();
		} else if (resultCode == -1) {
			Toast.makeText(activity, R.string.verification_code_fail,
					Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Handles the SMS send result for WpkActivity: 0 calls onSmsSent. -1 clears the saved user, token
 * and login state through the separate context and toasts the failure. Other codes are ignored.
 */
package com.torriza.mobile.activity;

import android.app.Activity;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;
import com.torriza.mobile.utils.UserUtils;

 class WpkSmsCallback implements SmsCodeCallback {
	 
	 WpkSmsCallback(WpkActivity activity, Activity context) {
			this.activity = activity;
			this.context = context;
		}
	private final Activity context;
	final WpkActivity activity;

	@Override
	public void onSmsResult(int resultCode) {
		if (resultCode == 0) {
			activity.onSmsSent();

		} else if (resultCode == -1) {
			UserUtils.clearUser(context);
			UserUtils.clearToken(context);
			UserUtils.clearLoginState(context);
			Toast.makeText(context, R.string.send_sms_fail,
					Toast.LENGTH_LONG).show();
		}
	}
}

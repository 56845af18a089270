/*
 * Logs a success line when the SMS result code is 0 and ignores every other code.
 */
package com.torriza.mobile.activity;

import android.util.Log;

import com.torriza.mobile.recharge.sms.SmsCodeCallback;

class WpkSmsLogCallback implements SmsCodeCallback {

	WpkSmsLogCallback(WpkActivity activity) {
		this.activity = activity;
	}

	final WpkActivity activity;

	@Override
	public void onSmsResult(int resultCode) {
		if (resultCode == 0) {
			Log.i("sendsms", "success12345678");
		}
	}
}

/*
 * Logs a success line when the SMS result code is 0; every other code is ignored without any
 * feedback.
 */
package com.torriza.mobile.activity;

import android.util.Log;

import com.torriza.mobile.recharge.sms.SmsCodeCallback;

class MainSmsCallback implements SmsCodeCallback {
    MainSmsCallback(MainActivity activity) {
        this.activity = activity;
    }
    final MainActivity activity;

	@Override
	public void onSmsResult(int resultCode) {
		if(resultCode == 0){
			Log.i("sendsms", "success");
		}
	}	
}

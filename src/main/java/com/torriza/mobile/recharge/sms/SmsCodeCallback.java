package com.torriza.mobile.recharge.sms;

/**
 * The result of sending an SMS or asking for a code: 0 done, -1 failed.
 */
public interface SmsCodeCallback {
	/**
	 * For a sent broadcast this is called on the main thread.
	 */
	void onSmsResult(int resultCode);
}

package com.torriza.mobile.recharge.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * Sends a text message from the device and reports whether the network took it.
 */
public class SMSSendManager {

	static final String ACTION_SENT = "com.torriza.mobile.kk.SMS_SENT";

	private Context context;
	private BroadcastReceiver sentReceiver;

	public void send(Context context, String number, String text, final SmsCodeCallback callback) {
		// Drops the receiver of an earlier send, so only one waits and the earlier callback never
		// fires.
		release();
		// The application context outlives the caller, so the receiver can still be unregistered
		// after an activity ends.
		this.context = context.getApplicationContext();
		sentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// Unregistered before the callback, so a callback that sends again starts fresh.
				release();
				callback.onSmsResult(getResultCode() == Activity.RESULT_OK ? 0 : -1);
			}
		};
		this.context.registerReceiver(sentReceiver, new IntentFilter(ACTION_SENT),
				Context.RECEIVER_NOT_EXPORTED);
		// Request code 0 and the same intent each time, so repeated sends share one PendingIntent.
		PendingIntent sent = PendingIntent.getBroadcast(this.context, 0,
				new Intent(ACTION_SENT).setPackage(this.context.getPackageName()),
				PendingIntent.FLAG_IMMUTABLE);
		try {
			SmsManager.getDefault().sendTextMessage(number, null, text, sent, null);
		} catch (RuntimeException e) {
			e.printStackTrace();
			release();
			callback.onSmsResult(-1);
		}
	}

	/** Stops waiting for the result of the last message. */
	public void release() {
		if (sentReceiver != null) {
			context.unregisterReceiver(sentReceiver);
			sentReceiver = null;
		}
	}
}

/*
 * Forwards each message to RegistActivity.onHandlerMessage through a weak reference, so queued
 * messages do not keep the activity alive; once it is collected, messages are dropped silently.
 */
package com.torriza.mobile.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RegistActivityHandler extends Handler {
	public RegistActivityHandler(RegistActivity activity) {
		activityRef = new WeakReference<RegistActivity>(activity);
	}

	private final WeakReference<RegistActivity> activityRef;

	@Override
	public void handleMessage(Message msg) {
		RegistActivity activity = activityRef.get();
		if (activity != null) {
			activity.onHandlerMessage(msg);
		}
	}
}

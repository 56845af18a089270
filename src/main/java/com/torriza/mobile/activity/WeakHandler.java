/*
 * Handler that holds its AuthActivity only through a weak reference, so a pending message does not
 * keep the activity alive. Messages that arrive after the activity is collected are dropped.
 */
package com.torriza.mobile.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {

	private final WeakReference<AuthActivity> activityRef;

	public WeakHandler(AuthActivity activity) {
		activityRef = new WeakReference<AuthActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		AuthActivity activity = activityRef.get();
		if (activity != null) {
			activity.handleTaskMessage(msg);
		}
	}
}

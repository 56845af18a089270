/*
 * Forwards each message to MainActivity.onHandlerMessage through a weak reference, so queued
 * messages do not keep the activity alive; once it is collected, messages are dropped silently.
 */
package com.torriza.mobile.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler {
		public MainActivityHandler(MainActivity activity) {
			activityRef = new WeakReference<MainActivity>(activity);
		}

		private final WeakReference<MainActivity> activityRef;

		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = activityRef.get();
			if (activity != null) {
				activity.onHandlerMessage(msg);
			}
		}
	}

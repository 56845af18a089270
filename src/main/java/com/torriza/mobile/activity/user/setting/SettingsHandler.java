package com.torriza.mobile.activity.user.setting;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

// Holds the screen weakly so pending messages do not keep it alive.
class SettingsHandler extends Handler {
	/**
	 * Cleared once the activity is garbage collected.
	 */
	private final WeakReference<UserSettingActivity> activityRef;

	public SettingsHandler(UserSettingActivity activity) {
		activityRef = new WeakReference<UserSettingActivity>(activity);
	}

	/**
	 * Messages arriving after the activity has been collected are silently dropped.
	 */
	public void handleMessage(Message msg) {
		final UserSettingActivity activity = activityRef.get();
		if (activity != null)
			activity.handleMessage(msg);
	}
}

package com.torriza.mobile.activity.user.setting;

import android.view.View;

/**
 * Binds the account to QQ (again) through QQ's sign-in.
 */
class QqBindClickListener implements View.OnClickListener {
	final UserSettingActivity activity;

	QqBindClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Binding runs in the settings page, which keeps the QQ instance.
		activity.bindQq();
	}
}

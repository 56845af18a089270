/*
 * Click handler that closes the password settings screen by calling finish on its
 * SettingsPasswordActivity.
 */
package com.torriza.mobile.activity.user.setting;

import android.view.View;

class PasswordFinishClickListener implements android.view.View.OnClickListener {
	final SettingsPasswordActivity activity;

	PasswordFinishClickListener(SettingsPasswordActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}

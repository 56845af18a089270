/*
 * Click handler that passes the logout button press straight to the settings screen's logout
 * method.
 */
package com.torriza.mobile.activity.user.setting;

import android.view.View;

class LogoutClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	LogoutClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.logout();
	}
}
